/*
 * Picker callback for colors chosen while the dialog is open; it ignores them, leaving
 * ColorPickedListener to save the final choice.
 */
package revel.app.fancykeyboard.settings;

import com.flask.colorpicker.OnColorSelectedListener;

class ColorChangeListener implements OnColorSelectedListener {
    final FontSettingsFragment fragment;

    ColorChangeListener(FontSettingsFragment fontsettingsfragment) {
        super();
        fragment = fontsettingsfragment;
    }

    @Override
    public void onColorSelected(int i) {
    }
}
