/*
 * Handles a tap in the colour grid: item 0 opens the custom colour picker, and any other position
 * sets the keyboard background colour from the activity's fontColors. The chosen index is stored
 * under a landscape or portrait key according to the activity's landscape flag, both change flags
 * are raised, and the editor is saved. It then shows progress and posts a refresh and a toast that
 * ends the progress.
 */
package revel.app.fancykeyboard.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import revel.app.fancykeyboard.Utility.AppSettings;

class ColorItemClickListener implements AdapterView.OnItemClickListener {
    final Revel_ImagesActivity activity;

    ColorItemClickListener(Revel_ImagesActivity imagesActivity) {
        this.activity = imagesActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int identifier, long id) {
        // The first grid item opens the custom color picker
        if (identifier == 0) {
            this.activity.showColorChooser();
            return;
        }
        // identifier must be a valid index into fontColors; tapping position 3 sets both
        // defaultBgColor and the activity's textColor to fontColors[3].
        AppSettings.defaultBgColor = this.activity.fontColors[identifier];
        this.activity.textColor = AppSettings.defaultBgColor;
        int nid;
        if (this.activity.landscape) {
            nid = identifier;
            AppSettings.backgroundColorSetIdLand = nid;
            this.activity.prefsEditor.putInt("backgroundColorsetidLand", nid);
        } else {
            nid = identifier;
            AppSettings.backgroundColorSetId = nid;
            this.activity.prefsEditor.putInt("backgroundColorsetid", nid);
        }
        AppSettings.isPortraitBgColorChange = true;
        this.activity.prefsEditor.putBoolean("ispotraitbgcolorchange", true);
        AppSettings.isLandscapeBgColorChange = true;
        this.activity.prefsEditor.putBoolean("islandscapebgcolorchange", true);
        this.activity.prefsEditor.putInt("defaultBgColor", AppSettings.defaultBgColor);
        // Where isHoneycomb is set, apply() writes in the background; otherwise commit() writes
        // synchronously on this thread.
        if (AppSettings.isHoneycomb) {
            this.activity.prefsEditor.apply();
        } else {
            this.activity.prefsEditor.commit();
        }
        this.activity.updateButtonVisibility();
        this.activity.showProgress();
        // The refresh runs at 2000 ms and the toast, which dismisses the progress, at 3000 ms, so
        // the spinner stays up until the preview has been redrawn.
        new Handler().postDelayed(new RefreshTask(this),  2000);
        new Handler().postDelayed(new ColorToastTask(this),  3000);
    }
}
