/*
 * Tests drive the keyboard the way a user would: they send keys or a simulated swipe to `ime`, tap
 * items in the suggestion strip, and then compare the strip's items or the edited text with the
 * expected values. The strip is read straight from the adapter of `ime.suggestionListView`. Swipe
 * predictions and picks finish off the test thread, so the helpers idle the main looper, or poll
 * it, before a test asserts anything. `AppSettings` is static and outlives each test, so
 * `startTyping` resets its user words and adds the test vocabulary before every test.
 */
package revel.app.fancykeyboard.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

/**
 * The suggestion strip as a user meets it in the running keyboard: words after a pick, next
 * words, shortcuts, swiped double letters and typed templates.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionFlowTest extends KeyboardOnScreen {

    @Before
    public void startTyping() throws Exception {
        // Words a user added in an earlier test would otherwise still be in the static
        // `AppSettings` and could show up in this test's strip.
        AppSettings.userWords.clear();
        // The expected strips below come from these words: for example, "hel" matches "hello",
        // "helmet" and "help", and "zo" matches "zone" and "zoo".
        AppSettings.dictionary.addAll(Arrays.asList("hello", "helmet", "help", "thank", "zone", "zoo", "omw"));
        startInput(0, InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Each character is sent as a key tap, with its code also given as the only entry of the codes
     * array.
     */
    void type(String text) {
        for (char c : text.toCharArray()) {
            ime.onKey(c, new int[]{c});
        }
    }

    /**
     * A swipe is simulated by setting the swiped letters and the gesture flag, and then sending
     * the last letter with no codes array, unlike `type`.
     */
    void swipe(String letters) {
        // the prediction runs on the test's thread, so that it has ended when the looper idles
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppSettings.lastTypedWord = letters;
        AppSettings.gestureCommit = true;
        ime.onKey(letters.charAt(letters.length() - 1), null);
        // Runs the prediction's posted result so that the strip is up to date when the method
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the strip's items in display order; each item is cast to String.
     */
    ArrayList<String> strip() {
        ListAdapter adapter = ime.suggestionListView.getAdapter();
        ArrayList<String> words = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            words.add((String) adapter.getItem(i));
        }
        return words;
    }

    /** Lets the main looper run until what a worker thread hands back has arrived. */
    void waitFor(BooleanSupplier done) throws Exception {
        // Polls for at most 100 rounds of 20 ms, about two seconds, and then returns without
        // failing, so a timeout shows up in the next assertion instead.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void pick(String word) throws Exception {
        // The position comes from `indexOf`, so a word that is not in the strip is clicked at
        // position -1.
        ime.suggestionListView.performItemClick(null, strip().indexOf(word), 0);
        // The pick counts as handled once the picked word has left `ime.suggestionList`.
        waitFor(() -> !ime.suggestionList.contains(word));
    }

    /**
     * Opens the menu, then the templates panel, types the text and saves it.
     */
    void saveTemplate(String text) {
        inputView.findViewById(R.id.menuButton).performClick();
        inputView.findViewById(R.id.menuTemplates).performClick();
        type(text);
        inputView.findViewById(R.id.templateSaveButton).performClick();
    }

    @Test
    public void aWordTypedAfterAPickIsANewWordAndAnUnknownOneIsOfferedItsClosestWord() throws Exception {
        type("hel");
        pick("helmet");
        type("zo");
        // "hel" was replaced by "Helmet", so "zo" starts a new word and its strip holds only the
        // "zo" words.
        assertEquals(Arrays.asList("zone", "zoo"), strip());
        type("rk");
        // An unknown word "zork" is shown in quotes, followed by its closest word and the offer to
        // add it.
        assertEquals(Arrays.asList("\"zork\"", "zone", "Touch to add"), strip());
        pick("zone");
        assertEquals("Helmet zone", edit.getText().toString());
    }

    @Test
    public void aPickOffersTheWordsThatFollowItMostFrequentFirst() throws Exception {
        type("than");
        pick("thank");
        // The next words are expected most frequent first.
        assertEquals(Arrays.asList("you", "god", "goodness"), strip());
        pick("you");
        assertEquals("Thank you", edit.getText().toString());
    }

    @Test
    public void aSwipedShortcutOffersItsExpansion() throws Exception {
        swipe("omw");
        assertEquals(Arrays.asList("omw", "on my way"), strip());
        pick("on my way");
        // The expansion replaces the swiped letters, is capitalised and gets a trailing space.
        assertEquals("On my way ", edit.getText().toString());
    }

    @Test
    public void aSwipeOverADoubleLetterCommitsTheWord() throws Exception {
        // the view keeps one of the two l's of h-e-l-l-o
        swipe("helo");
        assertEquals("hello", edit.getText().toString());
    }

    @Test
    public void aPickInsideTheTextReplacesOnlyTheTypedWord() throws Exception {
        edit.setText("world");
        // With the caret at 0, "hel" is typed in front of "world", and the pick must leave "world"
        // untouched.
        edit.setSelection(0);
        type("hel");
        pick("hello");
        assertEquals("Hello world", edit.getText().toString());
    }

    @Test
    public void aTapOnTheStripWhileASwipeIsPredictedKeepsTheSwipedWord() throws Exception {
        List<Runnable> predictions = new ArrayList<>();
        // Collecting the tasks instead of running them keeps the prediction pending while the
        // strip is tapped.
        ShadowPausedAsyncTask.overrideExecutor(predictions::add);
        AppSettings.lastTypedWord = "helo";
        AppSettings.gestureCommit = true;
        ime.onKey('o', null);
        // the empty item the strip shows while the prediction runs
        assertEquals(Arrays.asList(""), strip());
        // This taps the empty placeholder at position 0 before any prediction exists.
        ime.suggestionListView.performItemClick(null, 0, 0);
        // Only now does the prediction run and its result get delivered; the swiped word must
        // still be committed.
        predictions.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", edit.getText().toString());
    }

    @Test
    public void aTypedTemplateIsSavedOnceAndOfferedAgain() throws Exception {
        saveTemplate("see you");
        saveTemplate("ok");
        // Each template gets a trailing period and keeps the order in which it was saved.
        assertEquals(Arrays.asList("see you.", "ok."), AppSettings.templates);

        inputView.findViewById(R.id.menuButton).performClick();
        inputView.findViewById(R.id.menuTemplates).performClick();
        // "se" matches "see you." but not "ok.".
        type("se");
        // The filtered templates arrive from a worker thread, so the test polls until the single
        // match is in.
        waitFor(() -> ime.templateAdapter.getCount() == 1);
        assertEquals("see you.", ime.templateAdapter.getItem(0));
    }
}
