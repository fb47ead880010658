/*
 * OK-button handler for the color picker: it hands the chosen color to the fragment, which saves
 * it as the text or the hint color depending on the flag.
 */
package revel.app.fancykeyboard.settings;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

class ColorPickedListener implements ColorPickerClickListener {
    final FontSettingsFragment fragment;
    /**
     * True saves to the text color, false to the hint color.
     */
    final boolean textColor;

    ColorPickedListener(FontSettingsFragment fontsettingsfragment, boolean textColor) {
        fragment = fontsettingsfragment;
        this.textColor = textColor;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int selectedColor, Integer allColors[]) {
        // selectedColor must be set first because saveColor reads it.
        fragment.selectedColor = selectedColor;
        fragment.saveColor(textColor);
        if (allColors != null) {
            // Collects the non-null picked colors as uppercase hex lines, e.g. 0xFFFF0000 becomes
            // "#FFFF0000".
            StringBuilder colorList = null;
            for (int j = 0; j < allColors.length; j++) {
                Integer color = allColors[j];
                if (color != null) {
                    if (colorList == null)
                        colorList = new StringBuilder("Color List:");
                    colorList.append((new StringBuilder("\r\n#")).append(Integer.toHexString(color.intValue()).toUpperCase()).toString());
                }
            }

        }
    }
}
