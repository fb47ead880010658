/*
 * Reset handler for the built-in theme screen. It reapplies the theme at activity.colorIndex to
 * the whole keyboard, clears both photo flags and both background-color-change flags in
 * AppSettings and in the editor, saves and finishes.
 */
package revel.app.fancykeyboard.activity;

import android.content.DialogInterface;

import revel.app.fancykeyboard.Utility.AppSettings;

class SingleThemeResetListener implements DialogInterface.OnClickListener {
    final Revel_SingleThemeApplyActivity activity;

    SingleThemeResetListener(Revel_SingleThemeApplyActivity singleThemeApplyActivity) {
        this.activity = singleThemeApplyActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The theme is applied first, while AppSettings still holds the old photo flags.
        AppSettings.applyTheme(this.activity.getApplicationContext(), this.activity.colorIndex);
        AppSettings.isPhotoSet = false;
        AppSettings.isLandscapePhotoSet = false;
        this.activity.editor.putBoolean("isPhotoSet", false);
        this.activity.editor.putBoolean("isLandScapePhotoSet", false);
        AppSettings.isPortraitBgColorChange = false;
        this.activity.editor.putBoolean("ispotraitbgcolorchange", false);
        AppSettings.isLandscapeBgColorChange = false;
        this.activity.editor.putBoolean("islandscapebgcolorchange", false);
        // The same isHoneycomb switch picks apply or commit; unlike the downloaded-theme reset, no
        // broadcast is sent before finish.
        if (AppSettings.isHoneycomb) {
            this.activity.editor.apply();
        } else {
            this.activity.editor.commit();
        }
        this.activity.finish();
    }
}
