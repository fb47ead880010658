package revel.app.fancykeyboard.settings;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

class ColorPickedListener implements ColorPickerClickListener {
    final FontSettingsFragment fragment;
    final boolean textColor;

    ColorPickedListener(FontSettingsFragment fontsettingsfragment, boolean flag) {
        fragment = fontsettingsfragment;
        textColor = flag;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i, Integer ainteger[]) {
        // Saving comes first, so a null array still stores the chosen color.
        fragment.selectedColor = i;
        fragment.saveColor(textColor);
        if (ainteger != null) {
            StringBuilder stringbuilder = null;
            Integer ainteger1[] = ainteger;
            int k = ainteger1.length;
            // Null entries are skipped; each other entry adds a line such as "#FFFF0000" for
            // 0xFFFF0000.
            for (int j = 0; j < k; j++) {
                Integer integer = ainteger1[j];
                if (integer != null) {
                    if (stringbuilder == null)
                        stringbuilder = new StringBuilder("Color List:");
                    stringbuilder.append((new StringBuilder("\r\n#")).append(Integer.toHexString(integer.intValue()).toUpperCase()).toString());
                }
            }

        }
    }
}
