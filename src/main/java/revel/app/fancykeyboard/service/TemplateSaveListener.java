/*
 * Saves the text typed in template mode as a new template. It swaps the suggestion strip back for
 * the toolbar, deletes the typed template text before the cursor, ends the text with a period
 * unless it already ends in '?' or '.', adds it to AppSettings.templates and stores the distinct
 * templates in shared preferences. The template list then gets a new adapter, a space is committed
 * and the template text is reset.
 */
package revel.app.fancykeyboard.service;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.adapter.SuggestionAdapter;

/**
 * TemplateSaveListener
 * This class is listening the template save button click and stores the typed text as a template
 */
class TemplateSaveListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    TemplateSaveListener(SimpleGreenIME simpleGreenIME) {
        ime = simpleGreenIME;
    }

    /**
     * template save click callback
     *
     * @param v the clicked view
     */

    @Override
    public void onClick(View v) {

        // A hidden toolbar means the strip is showing; it is emptied and swapped back for the
        // toolbar.
        if (SimpleGreenIME.toolbarLayout.getVisibility() == View.GONE) {
            SimpleGreenIME.suggestionLayout.setVisibility(View.GONE);
            ime.suggestions = new ArrayList<>();
            ime.suggestionListView.setAdapter(AppSettings.createSuggestionAdapter(ime.getApplicationContext(), ime.suggestions, ime.suggestionStyle, ime.suggestionListView.getWidth()));
            SimpleGreenIME.toolbarLayout.setVisibility(View.VISIBLE);
        }

        // Drops one leading space, such as the one SuggestionTask puts before each appended
        // prediction.
        if (SimpleGreenIME.templateText.startsWith(" ")) {
            SimpleGreenIME.templateText = SimpleGreenIME.templateText.substring(1, SimpleGreenIME.templateText.length());
        }

        // Deletes exactly templateText.length() characters before the cursor, through the
        // service's static instance.
        SimpleGreenIME.instance.getCurrentInputConnection().deleteSurroundingText(SimpleGreenIME.templateText.length(), 0);

        ime.editor = ime.preferences.edit();

        String text = ime.getTemplateInput();

        // templateText must hold at least one character here. Example: "see you" gets "." on both
        // strings, while "ok?" and "done." stay unchanged.
        if (!SimpleGreenIME.templateText.substring(SimpleGreenIME.templateText.length() - 1, SimpleGreenIME.templateText.length()).equals("?")) {
            if (!SimpleGreenIME.templateText.substring(SimpleGreenIME.templateText.length() - 1, SimpleGreenIME.templateText.length()).equals(".")) {
                SimpleGreenIME.templateText += ".";
                text = text + ".";
            }
        }

        // The list itself keeps repeats, and the new adapter below shows it as it is.
        AppSettings.templates.add(text.trim());

        // Saved through a set, so each distinct template is stored once under "templates".
        HashSet<String> hashSet = new HashSet<>();
        SimpleGreenIME.templateAdded = true;
        SimpleGreenIME.templateLayout.setVisibility(View.GONE);
        ime.templateListView.setVisibility(View.VISIBLE);
        hashSet.addAll(AppSettings.templates);
        ime.editor.putStringSet("templates", hashSet);
        ime.editor.commit();
        ime.templateAdapter = new SuggestionAdapter(ime.getApplicationContext(), AppSettings.templates);
        ime.templateListView.setAdapter(ime.templateAdapter);
        ime.templateListView.setTextFilterEnabled(true);
        // Commits one space where the template text was deleted, then clears templateText for the
        // next template.
        ime.getCurrentInputConnection().commitText(" ", 1);
        SimpleGreenIME.templateText = "";
        Toast.makeText(ime.getApplicationContext(), "Successfully Template Added", Toast.LENGTH_SHORT).show();
    }

}
