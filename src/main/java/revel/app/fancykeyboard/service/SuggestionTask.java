/*
 * Runs one word prediction cycle gated by AppSettings.predictionPending: onPreExecute puts a
 * single blank entry in the suggestion strip, doInBackground collects candidate words for the
 * first and last typed characters and asks WordPredictor for the best match and the distinct
 * matches, and onPostExecute commits the best match into the editor and fills the strip. State
 * passes through fields on the service and static AppSettings values. predictionPending is cleared
 * only after the pending branch finishes or an exception is caught, and pendingText is reset at
 * the end of every run.
 */
package revel.app.fancykeyboard.service;

import android.inputmethodservice.Keyboard;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.Utility.WordPredictor;
import revel.app.fancykeyboard.data.KeyboardConfig;
import revel.app.fancykeyboard.data.ShortcutPairs;

/**
 * SuggestionTask
 * This class computes the word prediction in a background thread and shows the results in the suggestion strip.
 */
class SuggestionTask extends AsyncTask<Void, Void, String> {
    final SimpleGreenIME ime;
    /**
     * Assigned only when candidates exist, so it stays null when doInBackground returns early;
     * onPostExecute checks for that.
     */
    WordPredictor suggester;

    SuggestionTask(SimpleGreenIME simpleGreenIME) {
        ime = simpleGreenIME;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Each character code becomes a one-character string, e.g. code 97 gives "a".
        String lastLetter = (char) AppSettings.secondCharCode + "";
        String firstLetter = (char) AppSettings.firstCharCode + "";

        if (AppSettings.predictionPending) {
            // Set on the service class from this worker thread; this task never resets it.
            SimpleGreenIME.isPredicting = true;


            ArrayList<String> words = AppSettings.getWords(firstLetter, lastLetter);
            String[] wordArray = words.toArray(new String[words.size()]);

            // With no candidate words for these two letters no predictor is built and an empty
            // string is returned.
            if (wordArray.length > 0) {
                suggester = new WordPredictor(wordArray);

                // The current word goes in lowercased as a char array together with its length,
                // e.g. "Hel" is passed as h, e, l with length 3.
                ime.predictedWord = suggester.suggest(words, AppSettings.currentWord.length(), AppSettings.currentWord.toString().toLowerCase().toCharArray());


                // The same distinct list is read again from the predictor in onPostExecute to
                // build the strip.
                ime.suggestions = suggester.distinctResults();

                return ime.predictedWord;
            }
        }
        return "";
    }


    @Override
    protected void onPostExecute(String result) {
        // Any exception in this block clears the pending flag and marks no prediction as shown.
        try {
            if (AppSettings.predictionPending) {
                SimpleGreenIME.suggestionLayout.setVisibility(View.VISIBLE);
                ime.suggestionListView.setVisibility(View.VISIBLE);
                SimpleGreenIME.toolbarLayout.setVisibility(View.GONE);

                // An empty result commits nothing but still marks the prediction shown and
                // refreshes the strip below.
                if (result.length() > 0) {
                    if (AppSettings.suggestionEnabled) {
                        SimpleGreenIME.suggestionLayout.setVisibility(View.VISIBLE);
                        SimpleGreenIME.toolbarLayout.setVisibility(View.GONE);
                    }
                    if (ime.templateAdapter != null && SimpleGreenIME.templateLayout.getVisibility() == View.VISIBLE) {
                        // The prediction is appended to the template text after a space, then the
                        // template list is filtered by the current template input.
                        SimpleGreenIME.templateText += " " + result.trim();

                        if (SimpleGreenIME.templateText.length() > 0) {
                            ime.templateAdapter.getFilter().filter(ime.getTemplateInput().trim());
                        }
                    }

                    // replace each character by its mapped form
                    if (AppSettings.isExtendedMode() && SimpleGreenIME.useFonts && AppSettings.shiftState) {
                        // Characters missing from charMap are dropped, so the mapped text can be
                        // shorter than the prediction or even empty.
                        String s = "";
                        for (char ch : result.trim().toCharArray()) {
                            if (KeyboardConfig.charMap.containsKey((int) ch))
                                s += KeyboardConfig.charMap.get((int) ch);
                        }
                        result = s;
                    }

                    // Reads all text before the cursor: a non-empty field gets the prediction
                    // after a space, an empty field gets it with no space.
                    if (ime.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).length() != 0) {
                        ime.getCurrentInputConnection().commitText(" " + result, 1);
                    } else {
                        // For the Go, Search, Send, Next and Done actions, the capitalization and
                        // auto-shift below are skipped.
                        int imeOptions = ime.getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                        // The mask keeps IME_FLAG_NO_ENTER_ACTION, so an action with that flag
                        // set, e.g. IME_ACTION_SEARCH plus the flag, matches none of these and
                        // still gets capitalization.
                        if (!(imeOptions == EditorInfo.IME_ACTION_GO || imeOptions == EditorInfo.IME_ACTION_SEARCH || imeOptions == EditorInfo.IME_ACTION_SEND
                                || imeOptions == EditorInfo.IME_ACTION_NEXT || imeOptions == EditorInfo.IME_ACTION_DONE)) {
                            try {
                                if (!AppSettings.shiftState) {
                                    // With shift off, "hello" becomes "Hello".
                                    result = result.substring(0, 1).toUpperCase() + result.substring(1, result.length());
                                }
                                if (AppSettings.isSmartTyping()) {
                                    ime.capsLocked = false;
                                    SimpleGreenIME.autoShifted = true;
                                    // Feeds a shift key press through the service's own key
                                    // handler, with twelve -1 entries as the key codes.
                                    ime.onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Commits the possibly capitalized prediction with no leading space, since
                        // the field was empty.
                        ime.getCurrentInputConnection().commitText(result, 1);
                    }

                }
                ime.predictionShown = true;
                // Holds the text as committed, after any character mapping or capitalization, not
                // the raw prediction.
                ime.lastPrediction = result;
                // An empty list never enters the loop, so the blank placeholder adapter from
                // onPreExecute stays in the strip.
                ArrayList<String> results = suggester != null ? suggester.distinctResults() : new ArrayList<String>();
                // a copy, as shortcut values are added to results inside the loop
                for (String str : new ArrayList<String>(results)) {
                    // The body does not use the loop variable, so every pass adds any
                    // still-missing shortcut values and sets a new adapter over the same list.
                    if (suggester != null && results != null) {
                        try {
                            if (AppSettings.isSmartTyping()) {
                                // insert each shortcut's counterpart right after its key
                                for (int i = 0; i < ShortcutPairs.shortcutKeys.size(); i++) {
                                    final String key = ShortcutPairs.shortcutKeys.get(i);
                                    if (results.contains(key)) {
                                        int index = results.indexOf(key);
                                        if (!results.contains(ShortcutPairs.shortcutValues.get(i))) {
                                            // For results ["a", "b"] with shortcut key "a" and
                                            // value "x", the list becomes ["a", "x", "b"]; a value
                                            // already present is not added again.
                                            results.add(index + 1, ShortcutPairs.shortcutValues.get(i));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }

                        ime.suggestionListView.setAdapter(AppSettings.createSuggestionAdapter(ime, results, ime.suggestionStyle, ime.suggestionListView.getWidth()));
                    }
                }

                AppSettings.predictionPending = false;
            } else {
                ime.predictionShown = false;
            }
        } catch (Exception e2) {
            AppSettings.predictionPending = false;
            ime.predictionShown = false;
        }
        // Runs after both branches and after the catch.
        ime.pendingText = "";
    }

    @Override
    protected void onPreExecute() {
        // A single blank entry keeps the strip visible but empty while the background work runs.
        if (AppSettings.predictionPending) {
            SimpleGreenIME.suggestionLayout.setVisibility(View.VISIBLE);
            ime.suggestionListView.setVisibility(View.VISIBLE);
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("");
            ime.suggestionListView.setAdapter(AppSettings.createSuggestionAdapter(ime.getApplicationContext(), arrayList, ime.suggestionStyle, ime.suggestionListView.getWidth()));
        }
        super.onPreExecute();
    }
}
