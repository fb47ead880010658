/*
 * Handles a tap on a suggestion item. It first resets the pending and applied suggestion flags. A
 * "Touch to add" item or a quoted item saves the typed word as a lowercase user word. Any other
 * item replaces the partly typed word in the editor, becomes the current word (expanded through
 * ShortcutPairs), refilters open search results and starts LoadSuggestionsTask for new
 * predictions.
 */
package revel.app.fancykeyboard.service;

import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.AdapterView;
import android.widget.Toast;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.data.ShortcutPairs;

class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final SimpleGreenIME ime;

    SuggestionClickListener(SimpleGreenIME ime) {
        this.ime = ime;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.ime.suggestionPending = false;
        SimpleGreenIME.suggestionMode = AppSettings.defaultSuggestionMode;
        this.ime.suggestionApplied = false;
        // The list items are cast to String, so the adapter must hold strings.
        String pickedWord = (String) parent.getItemAtPosition(position);
        // With no word being typed, or on the empty item shown while a prediction runs, the tap
        // only resets the suggestion flags.
        if (!this.ime.currentWord.equals("") && !pickedWord.equals("")) {
            this.ime.previousWord = this.ime.currentWord;
            // "Touch to add" or a word wrapped in double quotes asks to save the typed word. The
            // word is stored in lowercase.
            if (pickedWord.equals("Touch to add") ||
                    (pickedWord.startsWith("\"") && pickedWord.endsWith("\""))) {
                // The word is shown in the suggestion list only if it is not already a user word,
                // and any error from that add is ignored. It is added to userWords on every such
                // tap.
                if (!AppSettings.userWords.contains(this.ime.currentWord.toLowerCase()))
                    try {
                        this.ime.suggestionList.add(this.ime.currentWord.toLowerCase());
                    } catch (Exception e) {
                    }
                AppSettings.userWords.add(this.ime.currentWord.toLowerCase());
            } else if (!this.ime.suggestionList.contains("Touch to add") || !pickedWord.equals(this.ime.currentWord.toLowerCase())) {
                this.ime.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString().trim();
                // After a completed word the pick is appended. It gets a leading space only if the
                // trimmed text before the cursor already contains a space: "hello there" commits "
                // word", while "hi" commits "word".
                if (this.ime.wordCompleted) {
                    CharSequence textBeforeCursor = this.ime.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                    // The full text before the cursor is saved on the service before the editor is
                    // changed.
                    this.ime.textBeforePick = "" + textBeforeCursor;
                    String committed = ("" + textBeforeCursor).trim().contains(" ") ? " " + pickedWord : pickedWord;
                    this.ime.getCurrentInputConnection().commitText(committed, 1);
                } else {
                    CharSequence textBeforeCursor = this.ime.getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                    this.ime.textBeforePick = "" + textBeforeCursor;
                    String typedText = ("" + textBeforeCursor).trim();
                    String committed;
                    if (typedText.contains(" ")) {
                        // Replace only the last partially typed word
                        this.ime.getCurrentInputConnection().deleteSurroundingText(typedText.substring(typedText.lastIndexOf(" "), typedText.length()).length(), 0);
                        committed = " " + pickedWord;
                    } else {
                        this.ime.getCurrentInputConnection().deleteSurroundingText(typedText.length(), 0);
                        committed = pickedWord.substring(0, 1).toUpperCase() + pickedWord.substring(1, pickedWord.length()) + " ";
                    }
                    this.ime.getCurrentInputConnection().commitText(committed, 1);
                    // Marks the word complete, so the next pick is appended instead of replacing
                    // text.
                    this.ime.wordCompleted = true;
                }
                this.ime.currentWord = "";
                // Keys and values are parallel lists. A picked shortcut key becomes its value, and
                // lastIndexOf chooses the last pair when a key repeats.
                if (ShortcutPairs.shortcutKeys.contains(pickedWord.trim())) {
                    pickedWord = ShortcutPairs.shortcutValues.get(ShortcutPairs.shortcutKeys.lastIndexOf(pickedWord.trim()));
                }
                this.ime.currentWord = pickedWord.trim();
                // Search results refresh only when an adapter exists, the search bar is visible
                // and a query is already typed. The query is replaced by the editor text when it
                // does not contain that text.
                if (this.ime.searchAdapter != null && SimpleGreenIME.searchBar.getVisibility() == View.VISIBLE && SimpleGreenIME.searchQuery.length() > 0) {
                    this.ime.searchResultView.setVisibility(View.VISIBLE);
                    this.ime.searchHintView.setVisibility(View.GONE);
                    if (!SimpleGreenIME.searchQuery.contains((String) SimpleGreenIME.instance.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text)) {
                        SimpleGreenIME.searchQuery = (String) SimpleGreenIME.instance.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
                    }
                    this.ime.searchAdapter.getFilter().filter(this.ime.getSearchText());
                }
                // When isHoneycomb is set, the task runs on the shared thread pool and does not
                // wait behind other tasks on AsyncTask's serial executor.
                if (AppSettings.isHoneycomb) {
                    this.ime.new LoadSuggestionsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    this.ime.new LoadSuggestionsTask().execute(new Void[0]);
                }
                // Returning here skips the "Word Added" toast and the layout changes below.
                return;
            } else if (!AppSettings.userWords.contains(this.ime.currentWord.toLowerCase())) {
                AppSettings.userWords.add(this.ime.currentWord.toLowerCase());
            }
            // Both save paths reach this point. It confirms the save, clears the current word and
            // replaces the add-word strip with the toolbar.
            Toast.makeText(this.ime.getApplicationContext(), "Word Added Successfully", Toast.LENGTH_SHORT).show();
            this.ime.currentWord = "";
            SimpleGreenIME.addWordLayout.setVisibility(View.GONE);
            SimpleGreenIME.toolbarLayout.setVisibility(View.VISIBLE);
        }
    }
}
