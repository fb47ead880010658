/*
 * Reset handler for the downloaded-theme screen. It clears both photo flags and both
 * background-color-change flags, in AppSettings and in the editor, sets photochange to true,
 * saves, broadcasts the given intent and finishes; no theme is applied here.
 */
package revel.app.fancykeyboard.activity;

import android.content.DialogInterface;
import android.content.Intent;

import revel.app.fancykeyboard.Utility.AppSettings;

class DownloadedThemeResetListener implements DialogInterface.OnClickListener {
    final Revel_DownloadedSingle_ThemeApplyActivity activity;
    final Intent intent;

    DownloadedThemeResetListener(Revel_DownloadedSingle_ThemeApplyActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Each static flag is cleared together with its stored key so memory and saved state
        // agree; the keys must match exactly those read elsewhere.
        AppSettings.isPhotoSet = false;
        AppSettings.isLandscapePhotoSet = false;
        this.activity.editor.putBoolean("isPhotoSet", false);
        this.activity.editor.putBoolean("isLandScapePhotoSet", false);
        this.activity.editor.putBoolean("photochange", true);
        AppSettings.isPortraitBgColorChange = false;
        this.activity.editor.putBoolean("ispotraitbgcolorchange", false);
        AppSettings.isLandscapeBgColorChange = false;
        this.activity.editor.putBoolean("islandscapebgcolorchange", false);
        if (AppSettings.isHoneycomb) {
            this.activity.editor.apply();
        } else {
            this.activity.editor.commit();
        }
        // The intent is broadcast only after the editor is saved, and the activity then closes.
        this.activity.sendBroadcast(this.intent);
        this.activity.finish();
    }
}
