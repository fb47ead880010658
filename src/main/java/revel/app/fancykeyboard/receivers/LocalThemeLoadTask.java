package revel.app.fancykeyboard.receivers;

import android.os.AsyncTask;

import revel.app.fancykeyboard.Utility.AppSettings;

/**
 * Loads bundled theme images off the main thread for the receiver's selectedPosition.
 */
class LocalThemeLoadTask extends AsyncTask<Void, Void, Void> {
    final Revel_ThemeSelectReceiver receiver;

    LocalThemeLoadTask(Revel_ThemeSelectReceiver revel_ThemeSelectReceiver) {
        receiver = revel_ThemeSelectReceiver;

    }

    @Override
    protected Void doInBackground(Void... voidArr) {
        // Combined images load only when neither skip flag is set; each other set loads unless
        // skipped.
        if(!AppSettings.skipSecondaryImages && !AppSettings.skipPrimaryImages) {
            AppSettings.loadLocalThemeImages(receiver.context,receiver.selectedPosition);
        }
        if (!AppSettings.skipPrimaryImages) {
            AppSettings.loadLocalPrimaryImages(receiver.context, receiver.selectedPosition);
        }

        if (!AppSettings.skipSecondaryImages) {
            AppSettings.loadLocalSecondaryImages(receiver.context, receiver.selectedPosition);
        }
        return null;
    }
}
