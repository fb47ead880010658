/*
 * Downloads one dictionary word list over HTTP into local storage while a modal progress dialog is
 * shown, then marks the matching list entry as available. onPreExecute builds the dialog and its
 * CircleProgress on the UI thread. doInBackground streams the file and publishes percent values,
 * which onProgressUpdate passes to the progress view. onPostExecute closes the dialog and, on
 * success, updates activity.dictionaryItems and its adapter. The caller must pass the item's index
 * in that list as the first execute argument.
 */
package revel.app.fancykeyboard.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.adapter.DictionaryItem;
import revel.app.fancykeyboard.progress.CircleProgress;

class DictionaryDownloadTask extends AsyncTask<Integer, Integer, Boolean> {
    final Revel_DictionaryActivity activity;
    final DictionaryItem dictionaryItem;
    /**
     * dialog and progressView are created in onPreExecute and read by onProgressUpdate and
     * onPostExecute, all on the UI thread.
     */
    Dialog dialog;
    CircleProgress progressView;
    /**
     * Index into activity.dictionaryItems that onPostExecute flags, copied from the first execute
     * argument.
     */
    int position = 0;

    DictionaryDownloadTask(Revel_DictionaryActivity revel_DictionaryActivity, DictionaryItem dictionaryItem) {
        activity = revel_DictionaryActivity;
        this.dictionaryItem = dictionaryItem;
    }

    // Downloads the dictionary file into the local dictionaries folder, reporting progress in percent.
    @Override
    protected Boolean doInBackground(Integer... numArr) {
        position = numArr[0];
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Falls back to a fixed host when AppSettings.dictionaryServer is null; the item's
            // text names both the remote file and the local one.
            httpURLConnection = (HttpURLConnection) new URL((AppSettings.dictionaryServer != null ? AppSettings.dictionaryServer : "https://files.example")
                    + "/admin/apps/sample.app/Dictionary/" + dictionaryItem.text + ".txt").openConnection();
            // Asking for the identity encoding keeps the body uncompressed, so getContentLength
            // counts the same bytes the loop reads.
            httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
            httpURLConnection.connect();
            // Any status other than 200 fails before the local file is opened, so an existing copy
            // is left untouched.
            if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            int contentLength = httpURLConnection.getContentLength();
            inputStream = httpURLConnection.getInputStream();
            // Truncates any existing copy. If the dictionaries folder is absent, the
            // FileNotFoundException reaches the IOException handler and the task returns false.
            fileOutputStream = new FileOutputStream(new File(AppSettings.filesDirPath + "/dictionaries/" + dictionaryItem.text + ".txt"), false);
            byte[] buffer = new byte[4096];
            long total = 0;
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                // Cancellation is checked after each read of up to 4096 bytes, so a cancelled task
                // stops within one buffer and reports false.
                if (isCancelled()) {
                    Log.i("DownloadTask", "Cancelled");
                    inputStream.close();
                    return false;
                }
                total += read;
                // The length is -1 when the server sends none, and then no progress is published.
                // 100 * total is computed as a long: 2048 of 8192 bytes gives 25.
                if (contentLength > 0) {
                    publishProgress((int) ((100 * total) / contentLength));
                }
                fileOutputStream.write(buffer, 0, read);
            }
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // A failure closing the file turns the result into false, even after a complete
            // download.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    return false;
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean bool) {
        dialog.dismiss();
        // Only success marks the entry available and refreshes the list; a failed download just
        // closes the dialog.
        if (bool.booleanValue()) {
            activity.dictionaryItems.get(position).available = true;
            activity.adapter.notifyDataSetChanged();
        }
        super.onPostExecute(bool);
    }

    @Override
    protected void onProgressUpdate(Integer... numArr) {
        progressView.setProgress(numArr[0].intValue());
        super.onProgressUpdate(numArr);
    }

    @Override
    @SuppressLint({"ResourceType"})
    protected void onPreExecute() {
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Not cancelable, so Back cannot dismiss the dialog while the download runs.
        dialog.setCancelable(false);
        View inflate = activity.getLayoutInflater().inflate(R.layout.dict_loading_dialog, null);
        progressView = (CircleProgress) inflate.findViewById(R.id.circle_progress);
        dialog.setContentView(inflate);
        dialog.show();
        super.onPreExecute();
    }
}
