/*
 * Confirm handler that applies the built-in theme chosen by the activity's colorIndex, saves the
 * editor and finishes the activity. When no photo flag is set, the whole theme is applied and both
 * flags are cleared; otherwise only one orientation is themed and one flag is cleared.
 */
package revel.app.fancykeyboard.activity;

import android.content.DialogInterface;

import revel.app.fancykeyboard.Utility.AppSettings;

class SingleThemeApplyDialogListener implements DialogInterface.OnClickListener {
    final Revel_SingleThemeApplyActivity activity;

    SingleThemeApplyDialogListener(Revel_SingleThemeApplyActivity singleThemeApplyActivity) {
        this.activity = singleThemeApplyActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (AppSettings.isPhotoSet || AppSettings.isLandscapePhotoSet) {
            // With the landscape photo set, portrait is themed and isPhotoSet is cleared even if a
            // portrait photo was also set; e.g. both flags true ends with only isLandscapePhotoSet
            // true. The else branch means only the portrait photo is set, so landscape is themed
            // and its already-false flag is written again.
            if (AppSettings.isLandscapePhotoSet) {
                AppSettings.isPhotoSet = false;
                this.activity.editor.putBoolean("isPhotoSet", false);
                AppSettings.applyPortraitTheme(this.activity.getApplicationContext(), this.activity.colorIndex);
            } else {
                AppSettings.isLandscapePhotoSet = false;
                this.activity.editor.putBoolean("isLandScapePhotoSet", false);
                AppSettings.applyLandscapeTheme(this.activity.getApplicationContext(), this.activity.colorIndex);
            }
        } else {
            // Here both flags were already false; writing them to the editor stores that state.
            AppSettings.applyTheme(this.activity.getApplicationContext(), this.activity.colorIndex);
            AppSettings.isPhotoSet = false;
            AppSettings.isLandscapePhotoSet = false;
            this.activity.editor.putBoolean("isPhotoSet", false);
            this.activity.editor.putBoolean("isLandScapePhotoSet", false);
        }

        if (AppSettings.isHoneycomb) {
            this.activity.editor.apply();
        } else {
            this.activity.editor.commit();
        }

        this.activity.finish();
    }
}
