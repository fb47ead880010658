package revel.app.fancykeyboard.activity;

import android.content.DialogInterface;

/**
 * Sets the text color only; unlike KeyboardColorPickerCallback, it saves no preferences and posts
 * no refresh.
 */
class ColorPickerCallback implements com.flask.colorpicker.builder.ColorPickerClickListener {
    final Revel_ImagesActivity activity;

    ColorPickerCallback(Revel_ImagesActivity imagesActivity) {
        this.activity = imagesActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] colorsIntegers) {
        this.activity.textColor = color;
        this.activity.applyTextColor(true);
        // Null entries are skipped, and sb stays null for an empty or all-null array. Example:
        // 0xFFFF0000 appends "#FFFF0000".
        if (colorsIntegers != null) {
            StringBuilder sb = null;
            Integer[] numArr = colorsIntegers;
            int numArrLength = colorsIntegers.length;
            int i_2 = 0;
            while (i_2 < numArrLength) {
                Integer color2 = numArr[i_2];
                if (color2 != null) {
                    if (sb == null) {
                        sb = new StringBuilder("Color List:");
                    }
                    sb.append("\r\n#" + Integer.toHexString(color2).toUpperCase());
                }
                i_2++;
            }
        }
    }
}
