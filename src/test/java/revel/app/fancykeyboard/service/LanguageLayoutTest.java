/*
 * Checks the keys each language puts on the running keyboard. chooseLanguage writes the current
 * language and the selected-language list to the app's shared preferences before startInput, so
 * the service reads them when input starts. key finds a key by label in the view's current
 * keyboard, and tap feeds its first code to onPress and onKey. longPress holds a touch in the
 * key's centre for a second of looper time. Tests that use the panel open and shut it, redrawing
 * each time, so the keys they tap belong to the new layout.
 */
package revel.app.fancykeyboard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.TreeSet;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

/**
 * Each language's keys in the running keyboard: the language panel, long press and the layout
 * grid.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageLayoutTest extends KeyboardOnScreen {

    /** The keyboard started with the language at this position chosen. */
    void chooseLanguage(int language, String selectedLanguages) throws Exception {
        // commit writes synchronously, so the values are stored before input starts. The list is a
        // JSON array of name.position entries, where the position matches the language argument.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE).edit()
                .putInt("CurrLang", language).putString("SelectedLanguages", selectedLanguages).commit();
        startInput(0, InputType.TYPE_CLASS_TEXT);
    }

    Keyboard.Key key(String label) {
        for (Keyboard.Key key : ime.keyboardView.getKeyboard().getKeys()) {
            // Keys without a label are skipped, and the first match wins; a missing label fails
            // the test.
            if (key.label != null && key.label.toString().equals(label)) {
                return key;
            }
        }
        throw new AssertionError("no key " + label);
    }

    void tap(String label) {
        // Only the first code is sent, bypassing touch handling, as a plain press would.
        int code = key(label).codes[0];
        ime.onPress(code);
        ime.onKey(code, null);
    }

    void longPress(String label) {
        Keyboard.Key key = key(label);
        int x = key.x + key.width / 2;
        int y = key.y + key.height / 2;
        long down = SystemClock.uptimeMillis();
        ime.keyboardView.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling for a second runs what the view posts for a held key before the up arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ime.keyboardView.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Idling after the up lets whatever the release queued run before the text is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void toggleLanguagePanel() {
        inputView.findViewById(R.id.languageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        draw();
    }

    @Test
    public void aLanguagePickedInThePanelTypesItsOwnLetters() throws Exception {
        chooseLanguage(0, "[\"English.0\",\"Russian.31\"]");
        toggleLanguagePanel();
        // The second panel holds the layout grid at child 0 and the language list at child 1.
        // Clicking row 1 picks the second selected entry, Russian.
        ListView languages = (ListView) ((ViewGroup) ime.secondPanel).getChildAt(1);
        languages.getAdapter().getView(1, null, languages).performClick();
        // Closing the panel and drawing puts the new keys on screen before they are tapped.
        toggleLanguagePanel();
        tap("д");
        tap("а");
        assertEquals("да", edit.getText().toString());
        // The choice is also stored by name under SelectLangName.
        assertEquals("Russian", ime.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE).getString("SelectLangName", ""));
    }

    @Test
    public void japaneseFillsTheKeyboardWithFiveRows() throws Exception {
        chooseLanguage(21, "[]");
        TreeSet<Integer> rows = new TreeSet<>();
        int bottom = 0;
        for (Keyboard.Key key : ime.keyboardView.getKeyboard().getKeys()) {
            rows.add(key.y);
            bottom = Math.max(bottom, key.y + key.height);
        }
        assertEquals(5, rows.size());
        // Each of the five rows gets keyboardHeight / 5 by integer division, so the lowest key
        // edge is the height rounded down to a multiple of five. For example, 652 gives rows of
        // 130 and a bottom of 650.
        assertEquals(ime.keyboardHeight / 5 * 5, bottom);
    }

    @Test
    public void shiftGivesTheSecondLayerOfALanguageWithoutLetterCase() throws Exception {
        chooseLanguage(17, "[]");
        tap("क");
        // Shift (-1) in this caseless layout shows a second layer for one key. ख is only found
        // there, and the next tap finds क on the first layer again.
        ime.onKey(-1, null);
        tap("ख");
        tap("क");
        assertEquals("कखक", edit.getText().toString());
    }

    @Test
    public void aWordWithVowelSignsIsFollowedForSuggestions() throws Exception {
        AppSettings.dictionary.add("नमस्ते");
        chooseLanguage(17, "[]");
        tap("न");
        tap("म");
        tap("स");
        // The dictionary word ends in a vowel sign that is never typed. The letters and joining
        // sign typed so far must still be followed as one word for it to come first.
        tap("्");
        tap("त");
        assertEquals("नमस्ते", ime.suggestionListView.getAdapter().getItem(0));
    }

    @Test
    public void aLongPressOnSeveralPopupCharactersOpensThemAndTypesThePickedOneOnce() throws Exception {
        chooseLanguage(11, "[]");
        longPress("e");
        assertTrue(AppSettings.previewWindow.isShowing());
        // In this layout a long press on e opens the preview window; its button b commits é and
        // closes the window.
        AppSettings.previewWindow.getContentView().findViewById(R.id.buttonb).performClick();
        assertEquals("é", edit.getText().toString());
        assertTrue(!AppSettings.previewWindow.isShowing());
    }

    @Test
    public void aLongPressOnAKeyWithNothingToPopUpTypesItOnce() throws Exception {
        // Hebrew has 33 keys but is no alpha layout; Russian pops up only its variants
        chooseLanguage(16, "[]");
        longPress("ש");
        assertEquals("ש", edit.getText().toString());
        // A fresh service and editor are put on screen, so the second check starts from empty
        // text.
        startKeyboard();
        chooseLanguage(31, "[]");
        longPress("д");
        assertEquals("д", edit.getText().toString());
    }

    @Test
    public void theLayoutGridSwitchesToTheSymbolPageAndAbcBack() throws Exception {
        chooseLanguage(0, "[]");
        toggleLanguagePanel();
        GridView grid = (GridView) ((ViewGroup) ime.secondPanel).getChildAt(0);
        assertEquals(4, grid.getAdapter().getCount());
        // The grid offers four layouts; picking position 1 gives the page whose key labelled 1 is
        // then typed.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.GridItemButton).performClick();
        toggleLanguagePanel();
        tap("1");
        // After this key code the letter keys are back, which the tap on q needs; drawing first
        // puts them on screen.
        ime.onKey(-2831, null);
        draw();
        tap("q");
        assertEquals("1q", edit.getText().toString());
    }
}
