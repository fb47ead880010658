/*
 * Worker-thread task that passes four bundled asset names (english, hindi, spanish, arabic) with
 * the target files from the start activity to its copyAsset, one after another, keeping that work
 * off the UI thread.
 */
package revel.app.fancykeyboard.activity;

import android.os.AsyncTask;

import java.io.File;

class DictionaryCopyTask extends AsyncTask<Void, Void, Void> {
    final Revel_StartActivity activity;
    final File arabicFile;
    final File englishFile;
    final File hindiFile;
    final File spanishFile;

    DictionaryCopyTask(Revel_StartActivity activity, File englishFile, File hindiFile, File spanishFile, File arabicFile) {
        this.activity = activity;
        this.englishFile = englishFile;
        this.hindiFile = hindiFile;
        this.spanishFile = spanishFile;
        this.arabicFile = arabicFile;
    }

    @Override
    protected Void doInBackground(Void... voidArr) {
        // The four calls run in sequence on the background thread; the task returns null and
        // overrides no result callback, so the activity gets no signal here when they finish.
        this.activity.copyAsset("english.txt", this.englishFile);
        this.activity.copyAsset("hindi.txt", this.hindiFile);
        this.activity.copyAsset("spanish.txt", this.spanishFile);
        this.activity.copyAsset("arabic.txt", this.arabicFile);
        return null;
    }
}
