/* Small replacement for the QuadFlask colour picker's OnColorSelectedListener (not served by any registry):
   told the colour picked on a ColorPickerView. */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
