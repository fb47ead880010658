/*
 * Loads a word list into the shared AppSettings.dictionary, one entry per line. The dictionary is
 * cleared on the UI thread before the task starts. Lines are then read from the first given file
 * in the background, and afterwards duplicates are removed on the UI thread. dictionaryLoaded is
 * set only when the read reached the end without an IOException.
 */
package revel.app.fancykeyboard.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;

import revel.app.fancykeyboard.Utility.AppSettings;

public class WordFileLoader extends AsyncTask<File, String, String> {

    private String status = "load";
    Context context;

    public WordFileLoader(Context ctx) {
        this.context = ctx;
    }

    @Override
    protected String doInBackground(File... files) {
        // Only the first file is read; any others are ignored.
        loadWords(files[0]);
        return status;
    }

    public void loadWords(File path) {
        try {
            FileInputStream fstream = new FileInputStream(path);
            BufferedReader br = new BufferedReader(new InputStreamReader(fstream));
            String strLine;
            AppSettings.dictionary.clear();

            // AppSettings is initialised before any words are added.
            if (AppSettings.needsInit()) {
                AppSettings.init(context);
            }

            while ((strLine = br.readLine()) != null) {
                AppSettings.dictionary.add(strLine);
            }

            br.close();
            fstream.close();

        } catch (IOException e) {
            // Lines read before the error stay in the dictionary, but the task reports failure.
            status = "failed";
        }
    }


    @Override
    protected void onPostExecute(String s) {
        try {
            // A HashSet removes duplicates, so the list loses the file's line order.
            HashSet hs = new HashSet();
            hs.addAll(AppSettings.dictionary);
            AppSettings.dictionary.clear();
            AppSettings.dictionary.addAll(hs);
        } catch (Exception e) {
        }
        // Set only when the file was read to its end, so a failed load is tried again.
        if (s.equals("load"))
            AppSettings.dictionaryLoaded = true;

    }

    @Override
    protected void onProgressUpdate(String... values) {
    }

    @Override
    protected void onPreExecute() {
        AppSettings.dictionary.clear();
    }
}
