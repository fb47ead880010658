/*
 * Downloads one dictionary word list over HTTP into the app's dictionaries folder while a
 * full-screen dialog shows a circular percentage. onPreExecute builds the dialog and progress view
 * on the UI thread, and doInBackground streams the body in 4 KB chunks and publishes percentages,
 * which onProgressUpdate feeds to the view. onPostExecute dismisses the dialog and, on success,
 * marks the list entry available and refreshes the adapter. The caller must pass the item's list
 * position as the single execute argument, since the result is applied by index.
 */
package revel.app.fancykeyboard.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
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

@SuppressWarnings("ALL")
class DictionaryRowDownloadTask extends AsyncTask<Integer, Integer, Boolean> {
    /**
     * Supplies the dialog's context and inflater, and owns the dictionaryItems list and adapter
     * that are updated on success.
     */
    final Revel_DictionaryActivity activity;
    /**
     * Set from params[0] on the background thread and read in onPostExecute. It must be the
     * position of dictionaryItem in activity.dictionaryItems, or another entry is marked
     * available.
     */
    int dictionaryIndex = 0;

    /**
     * Its text names both the remote file and the local file, so the two always share a base name.
     */
    final DictionaryItem dictionaryItem;

    Dialog loadingDialog;

    CircleProgress progressView;

    DictionaryRowDownloadTask(Revel_DictionaryActivity activity, DictionaryItem dictionaryItem) {
        this.activity = activity;
        this.dictionaryItem = dictionaryItem;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        // execute must be given one Integer; with no arguments params is empty and this line
        // throws ArrayIndexOutOfBoundsException.
        dictionaryIndex = params[0];

        HttpURLConnection connection = null;

        FileOutputStream fileOutputStream = null;

        InputStream inputStream = null;
        try {
            // Built from the configured server, or the fixed fallback when
            // AppSettings.dictionaryServer is null, plus /keyboarddictionary/ and the item text
            // with .txt; e.g. text hindi gives <server>/keyboarddictionary/hindi.txt. The text is
            // inserted as is, so it must already be valid in a URL path.
            URL url = new URL((AppSettings.dictionaryServer != null ? AppSettings.dictionaryServer
                    : "https://dictionaries.example") + "/keyboarddictionary/" +
                    dictionaryItem.text + ".txt");
            connection = (HttpURLConnection) url.openConnection();
            // Asking for the identity encoding keeps getContentLength equal to the bytes actually
            // read, so the percentage matches the stream.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();


            int responseCode = connection.getResponseCode();
            // Any status other than 200 returns false before the output file is opened, so an
            // existing dictionary file is left untouched.
            if (responseCode != HttpURLConnection.HTTP_OK) {

                if (connection == null) {
                    return false;
                }
                connection.disconnect();
                return false;
            }

            // getContentLength returns -1 when the server sends no length, which turns progress
            // publishing off below.
            int fileLength = connection.getContentLength();

            inputStream = connection.getInputStream();

            // append false truncates any earlier copy; if the dictionaries folder under
            // AppSettings.filesDirPath does not exist, FileOutputStream throws
            // FileNotFoundException, an IOException, and the task ends with false.
            fileOutputStream = new FileOutputStream(new File(AppSettings.filesDirPath + "/dictionaries/" +
                    dictionaryItem.text + ".txt"), false);


            try {
                byte data[] = new byte[4096];
                int count;
                long total = 0;
                // Each pass reads up to 4096 bytes, checks for cancellation, adds to the running
                // total and writes the chunk; read returns -1 only at end of stream.
                while ((count = inputStream.read(data)) != -1)
                {
                    // allow canceling
                    if (isCancelled())
                    {
                        Log.i("DownloadTask","Cancelled");
                        inputStream.close();
                        // After cancel(), AsyncTask calls onCancelled instead of onPostExecute, so
                        // this false is not delivered there, and the bytes written so far stay in
                        // the file.
                        return false;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                    {
                        // total is a long, so total * 100 cannot overflow before the division;
                        // e.g. 6144 of 20480 bytes gives 614400 / 20480 = 30.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    fileOutputStream.write(data, 0, count);


                }
            } finally {
                // Runs on normal end and on cancel; a failed file close returns false even after a
                // full download, and a failed input close throws into the outer IOException
                // handler, which leads to the cleanup below.
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                    return false;
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return true;



        }catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // reached only after a failure: release what was opened
        if (fileOutputStream != null)
        {
            // By the Closeable contract, closing a stream that the finally block already closed
            // has no effect, so repeating these closes on that path is harmless.
            try {
                fileOutputStream.close();
            } catch (IOException ignored) {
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

        if (connection != null) {
            connection.disconnect();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {

        // Runs on the UI thread; the dialog from onPreExecute is dismissed whether the download
        // succeeded or failed.
        loadingDialog.dismiss();

        if(success)
        {
            // notifyDataSetChanged makes the list redraw so the row reflects the new available
            // flag.
            activity.dictionaryItems.get(dictionaryIndex).available = true;
            activity.adapter.notifyDataSetChanged();
        }
        super.onPostExecute(success);
    }

    @Override
    protected void onProgressUpdate(Integer... values){
        // values[0] is a percentage from 0 to 100, published only when the content length was
        // known.
        progressView.setProgress(values[0]);
        super.onProgressUpdate(values);
    }
    @SuppressLint("ResourceType")
    @Override
    protected void onPreExecute(){
        // Built here, before doInBackground starts, so loadingDialog and progressView are set
        // before onProgressUpdate or onPostExecute use them.
        loadingDialog = new Dialog(activity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The Back key does not close it; onPostExecute is where it is dismissed.
        loadingDialog.setCancelable(false);
        LayoutInflater inflater = activity.getLayoutInflater();
        View loadingView = inflater.inflate(R.layout.dict_loading_dialog,null) ;
        progressView = (CircleProgress) loadingView.findViewById(R.id.circle_progress);
        loadingDialog.setContentView(loadingView);
        loadingDialog.show();
        super.onPreExecute();
    }
}
