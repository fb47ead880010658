/*
 * Loads the online theme's images in the background, using only the receiver's context, and skips
 * any image a set photo already covers.
 */
package revel.app.fancykeyboard.receivers;

import android.os.AsyncTask;

import revel.app.fancykeyboard.Utility.AppSettings;

class PhotoThemeLoadTask extends AsyncTask<Void, Void, Void> {
    final Revel_ThemeSelectReceiver receiver;
    PhotoThemeLoadTask(Revel_ThemeSelectReceiver revel_ThemeSelectReceiver) {
        receiver = revel_ThemeSelectReceiver;

    }

    @Override
    protected Void doInBackground(Void... params) {
        // The theme images need both photo flags false. The primary images need only isPhotoSet
        // false, and the secondary images need only isLandscapePhotoSet false.
        if(!AppSettings.isLandscapePhotoSet && !AppSettings.isPhotoSet) {
            AppSettings.loadOnlineThemeImages(receiver.context);
        }
        if (!AppSettings.isPhotoSet) {
            AppSettings.loadOnlinePrimaryImages(receiver.context);
        }
        if (!AppSettings.isLandscapePhotoSet) {
            AppSettings.loadOnlineSecondaryImages(receiver.context);
        }
        return null;
    }
}
