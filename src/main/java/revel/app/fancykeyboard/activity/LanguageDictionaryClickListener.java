/*
 * On click, loads the selected language's dictionary file in the background when it exists on
 * disk, then leaves the language screen through onBackPressed.
 */
package revel.app.fancykeyboard.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;

import java.io.File;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.task.WordFileLoader;

class LanguageDictionaryClickListener implements View.OnClickListener {
    final Revel_LangaugeActivity activity;

    LanguageDictionaryClickListener(Revel_LangaugeActivity revel_LangaugeActivity) {
        activity = revel_LangaugeActivity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View view) {
        try {
            String str = AppSettings.selectedLanguages.get(AppSettings.selectedLanguageIndex);
            // The base name ends at the first "(" or, when there is none, at the first ".":
            // "English(US)" gives "English".
            String substring = str.substring(0, str.contains("(") ? str.indexOf("(", 0) : str.indexOf(".", 0));
            File file = new File(AppSettings.filesDirPath + "/dictionaries/" + substring + ".txt");
            if (file.exists()) {
                // isHoneycomb selects the parallel thread pool executor; otherwise the plain
                // execute is used.
                if (AppSettings.isHoneycomb) {
                    new WordFileLoader(activity.getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File[]{file});
                } else {
                    new WordFileLoader(activity.getApplicationContext()).execute(new File[]{file});
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Back runs on every path, including a missing file or a caught NumberFormatException.
        activity.onBackPressed();
    }
}
