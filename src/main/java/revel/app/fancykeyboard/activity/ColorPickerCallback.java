/*
 * Picker callback that makes the chosen colour the activity's text colour and applies it through
 * applyTextColor(true). It then walks the picker's colour array, skipping null slots.
 */
package revel.app.fancykeyboard.activity;

import android.content.DialogInterface;

class ColorPickerCallback implements com.flask.colorpicker.builder.ColorPickerClickListener {
    final Revel_ImagesActivity activity;

    ColorPickerCallback(Revel_ImagesActivity imagesActivity) {
        this.activity = imagesActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] colorsIntegers) {
        this.activity.textColor = color;
        this.activity.applyTextColor(true);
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
                    // A builder is made on the first non-null entry, and each entry becomes an
                    // uppercase hex line; 0xFFFF0000 appends "\r\n#FFFF0000".
                    sb.append("\r\n#" + Integer.toHexString(color2).toUpperCase());
                }
                i++;
            }
        }
    }
}
