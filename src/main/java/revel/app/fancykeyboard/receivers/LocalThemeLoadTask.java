/*
 * Reloads bundled theme images for the receiver's selectedPosition on an AsyncTask background
 * thread. Images that a set photo already covers are skipped.
 */
package revel.app.fancykeyboard.receivers;

import android.os.AsyncTask;

import revel.app.fancykeyboard.Utility.AppSettings;

class LocalThemeLoadTask extends AsyncTask<Void, Void, Void> {
    final Revel_ThemeSelectReceiver receiver;

    LocalThemeLoadTask(Revel_ThemeSelectReceiver revel_ThemeSelectReceiver) {
        receiver = revel_ThemeSelectReceiver;

    }

    @Override
    protected Void doInBackground(Void... params) {
        // The shared theme images load only when both photo flags are false. The primary and
        // secondary loads each check their own flag, so with no photos set all three loads run.
        if(!AppSettings.isLandscapePhotoSet && !AppSettings.isPhotoSet) {
            AppSettings.loadLocalThemeImages(receiver.context,receiver.selectedPosition);
        }
        if (!AppSettings.isPhotoSet) {
            AppSettings.loadLocalPrimaryImages(receiver.context, receiver.selectedPosition);
        }

        if (!AppSettings.isLandscapePhotoSet) {
            AppSettings.loadLocalSecondaryImages(receiver.context, receiver.selectedPosition);
        }
        return null;
    }
}
