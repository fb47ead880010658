/*
 * Confirm handler for applying a downloaded theme. It clears photochange, applies the downloaded
 * theme only where no user photo is set, saves the shared editor, broadcasts the given intent and
 * closes the activity.
 */
package revel.app.fancykeyboard.activity;

import android.content.DialogInterface;
import android.content.Intent;

import revel.app.fancykeyboard.Utility.AppSettings;

class DownloadedThemeApplyListener implements DialogInterface.OnClickListener {
    final Revel_DownloadedSingle_ThemeApplyActivity activity;
    final Intent intent;

    DownloadedThemeApplyListener(Revel_DownloadedSingle_ThemeApplyActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.editor.putBoolean("photochange", false);
        // With neither photo set, the full theme is applied and then, as both flags are still
        // false, the landscape and portrait variants run too. With only one photo set, only the
        // other orientation is themed.
        if (!(AppSettings.isPhotoSet || AppSettings.isLandscapePhotoSet)) {
            AppSettings.applyDownloadedTheme(this.activity.getApplicationContext());
        }
        if (!AppSettings.isLandscapePhotoSet) {
            AppSettings.applyDownloadedLandscapeTheme(this.activity.getApplicationContext());
        }
        if (!AppSettings.isPhotoSet) {
            AppSettings.applyDownloadedPortraitTheme(this.activity.getApplicationContext());
        }
        // isHoneycomb picks the asynchronous apply() over the blocking commit().
        if (AppSettings.isHoneycomb) {
            this.activity.editor.apply();
        } else {
            this.activity.editor.commit();
        }
        // The broadcast goes out after the editor is saved, and finish follows, so the screen
        // closes on every confirm.
        this.activity.sendBroadcast(this.intent);
        this.activity.finish();
    }
}
