/* Small replacement for the QuadFlask colour picker's ColorPickerClickListener (not served by any registry):
   told the selected colour when the picker dialog's positive button is pressed. */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
