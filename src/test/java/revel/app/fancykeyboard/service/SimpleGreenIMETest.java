/*
 * Exercises the service on the screen that KeyboardOnScreen builds. Mostly it calls onPress and
 * onKey directly, with characters or negative key codes, rather than touching keys. An
 * editor-action listener records the last action the editor receives, so the enter test can tell
 * an action from a new line. Other tests do three things: reach the menu through the input view's
 * buttons, read the started activity from the service's shadow, and fill the shared dictionary
 * before input starts so suggestions and swipe prediction have words.
 */
package revel.app.fancykeyboard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.activity.Revel_SettingKeyboardActivity;

/**
 * The keyboard service typing into an editor, through its keys, popups, menu and suggestions.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleGreenIMETest extends KeyboardOnScreen {

    /**
     * -1 means no action yet. The listener stores each action and reports it handled whenever it
     * is non-negative.
     */
    int editorAction = -1;

    @Before
    public void listenForEditorActions() {
        edit.setOnEditorActionListener((v, action, event) -> (editorAction = action) >= 0);
    }

    /**
     * Each char is passed as both the pressed code and the key's code list, as if that key were
     * hit.
     */
    void type(String text) {
        for (char c : text.toCharArray()) {
            ime.onPress(c);
            ime.onKey(c, new int[]{c});
        }
    }

    @Test
    public void typedKeysLandInTheEditor() throws Exception {
        startInput(0, InputType.TYPE_CLASS_TEXT);
        // One shift (-1) capitalises only the next letter, so hi there becomes Hi there.
        ime.onKey(-1, new int[]{-1});
        type("hi there");
        assertEquals("Hi there", edit.getText().toString());
    }

    @Test
    public void shiftOnceForOneLetterTwiceForCapsLockAndDeleteRemovesTheLastOne() throws Exception {
        startInput(0, InputType.TYPE_CLASS_TEXT);
        ime.onKey(-1, null);
        type("ab");
        // Two shifts in a row lock caps, so c and d are upper case; the third shift ends the lock,
        // so e is lower case.
        ime.onKey(-1, null);
        ime.onKey(-1, null);
        type("cd");
        ime.onKey(-1, null);
        type("e");
        assertEquals("AbCDe", edit.getText().toString());
        // Each delete (-5) removes one character: AbCDe becomes AbC.
        ime.onKey(-5, null);
        ime.onKey(-5, null);
        assertEquals("AbC", edit.getText().toString());
    }

    @Test
    public void enterSendsTheEditorActionOrANewLine() throws Exception {
        startInput(EditorInfo.IME_ACTION_SEARCH, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        type("go");
        // In a multi-line field enter (-4) types a new line, and no action reaches the listener.
        ime.onKey(-4, null);
        assertEquals("go\n", edit.getText().toString());
        assertEquals(-1, editorAction);

        // Same search action on a single-line field: enter now sends the action and adds no text.
        startInput(EditorInfo.IME_ACTION_SEARCH, InputType.TYPE_CLASS_TEXT);
        ime.onKey(-4, null);
        assertEquals(EditorInfo.IME_ACTION_SEARCH, editorAction);
        assertEquals("go\n", edit.getText().toString());
    }

    @Test
    public void longPressCommitsTheKeysPopupCharacterOnce() throws Exception {
        startInput(0, InputType.TYPE_CLASS_TEXT);
        // The first key of the default layout. Holding it commits its popup character 1, and two
        // holds giving 11 show each commits exactly once.
        Keyboard.Key q = ime.keyboardView.getKeyboard().getKeys().get(0);
        int x = q.x + q.width / 2;
        int y = q.y + q.height / 2;
        for (int i = 0; i < 2; i++) {
            long down = SystemClock.uptimeMillis();
            ime.keyboardView.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ime.keyboardView.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("11", edit.getText().toString());
    }

    @Test
    public void editorKeyboardFromTheMenuMovesAndSelects() throws Exception {
        startInput(0, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        type("ab\ncdef");
        inputView.findViewById(R.id.menuButton).performClick();
        inputView.findViewById(R.id.menuEditor).performClick();
        // The menu's editor entry swaps in a keyboard of 15 keys.
        assertEquals(15, ime.keyboardView.getKeyboard().getKeys().size());

        // The text is ab, a new line, then cdef, with the cursor at its end (7). The cursor is at
        // 2 after the first pair of codes and at 3 after the second. The last pair keeps the start
        // at 3 and extends the end to 7, selecting cdef.
        ime.onKey(-2253, null);
        ime.onKey(-2251, null);
        assertEquals(2, edit.getSelectionStart());
        ime.onKey(-2258, null);
        ime.onKey(-2254, null);
        assertEquals(3, edit.getSelectionStart());
        ime.onKey(-2250, null);
        ime.onKey(-2256, null);
        assertEquals(3, edit.getSelectionStart());
        assertEquals(7, edit.getSelectionEnd());
    }

    @Test
    public void menuOpensTheSettingsScreen() throws Exception {
        startInput(0, InputType.TYPE_CLASS_TEXT);
        inputView.findViewById(R.id.menuButton).performClick();
        inputView.findViewById(R.id.menuSettings).performClick();
        Intent started = shadowOf(ime).getNextStartedActivity();
        assertEquals(Revel_SettingKeyboardActivity.class.getName(), started.getComponent().getClassName());
        // The settings screen is started with backflg set to true.
        assertTrue(started.getBooleanExtra("backflg", false));
    }

    @Test
    public void aPickedSuggestionReplacesTheTypedWord() throws Exception {
        AppSettings.dictionary.add("hello");
        AppSettings.dictionary.add("help");
        startInput(0, InputType.TYPE_CLASS_TEXT);
        type("hel");
        // Both words start with hel, and hello is listed first.
        assertEquals("hello", ime.suggestionListView.getAdapter().getItem(0));
        ime.suggestionListView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking row 0 replaces the typed hel, and idling lets the replacement finish. The result
        // is Hello followed by a space.
        assertEquals("Hello ", edit.getText().toString());
    }

    @Test
    public void aSwipeIsTypedAsThePredictedWord() throws Exception {
        AppSettings.dictionary.add("help");
        startInput(0, InputType.TYPE_CLASS_TEXT);
        // what the view leaves when a finger slides over h, j, e, l and p
        AppSettings.lastTypedWord = "hjelp";
        // the prediction runs on the test's thread, so that it has ended when the looper idles
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // gestureCommit marks the key as the end of a swipe, so the p key's code makes the service
        // predict from lastTypedWord instead of typing p.
        AppSettings.gestureCommit = true;
        ime.onKey('p', null);
        shadowOf(Looper.getMainLooper()).idle();
        // The prediction skips the j passed over and commits help from the dictionary, with no
        // capital and no space.
        assertEquals("help", edit.getText().toString());
    }
}
