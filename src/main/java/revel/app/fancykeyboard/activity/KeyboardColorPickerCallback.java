/*
 * Applies a colour chosen in the picker as the keyboard background. It stores the colour in
 * AppSettings.defaultBgColor, raises the portrait and landscape change flags, and resets both
 * colour-set ids to 0 in memory and in preferences. The editor is then saved with apply() or
 * commit() depending on isHoneycomb. Finally it shows progress and posts a refresh at 2 s and a
 * toast at 3 s that dismisses the progress.
 */
package revel.app.fancykeyboard.activity;

import android.content.DialogInterface;
import android.os.Handler;

import revel.app.fancykeyboard.Utility.AppSettings;

class KeyboardColorPickerCallback implements com.flask.colorpicker.builder.ColorPickerClickListener {
    final Revel_ImagesActivity activity;

    KeyboardColorPickerCallback(Revel_ImagesActivity imagesActivity) {
        this.activity = imagesActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] colorsIntegers) {
        AppSettings.defaultBgColor = color;
        AppSettings.isPortraitBgColorChange = true;
        this.activity.prefsEditor.putBoolean("ispotraitbgcolorchange", true);
        AppSettings.isLandscapeBgColorChange = true;
        this.activity.prefsEditor.putBoolean("islandscapebgcolorchange", true);
        this.activity.prefsEditor.putInt("defaultBgColor", AppSettings.defaultBgColor);
        // Id 0 is the colour grid's custom-picker slot, so both orientations record the custom
        // colour rather than a preset index.
        AppSettings.backgroundColorSetId = 0;
        this.activity.prefsEditor.putInt("backgroundColorsetid", 0);
        AppSettings.backgroundColorSetIdLand = 0;
        this.activity.prefsEditor.putInt("backgroundColorsetidLand", 0);
        if (AppSettings.isHoneycomb) {
            this.activity.prefsEditor.apply();
        } else {
            this.activity.prefsEditor.commit();
        }
        this.activity.updateButtonVisibility();
        this.activity.showProgress();
        new Handler().postDelayed(new KeyboardRefreshTask(this),  2000);
        new Handler().postDelayed(new KeyboardColorToastTask(this),  3000);
        if (colorsIntegers != null) {
            StringBuilder sb = null;
            int count = colorsIntegers.length;
            int i = 0;
            while (i < count) {
                Integer color2 = colorsIntegers[i];
                if (color2 != null) {
                    if (sb == null) {
                        sb = new StringBuilder("Color List:");
                    }
                    // Non-null entries become uppercase hex lines; 0xFF00FF00 appends
                    // "\r\n#FF00FF00" to a builder created on the first such entry.
                    sb.append("\r\n#" + Integer.toHexString(color2).toUpperCase());
                }
                i++;
            }
        }
    }
}
