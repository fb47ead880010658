package revel.app.fancykeyboard.settings;

import b.b.a.g;

/**
 * Does nothing, so only ColorPickedListener saves a color.
 */
class ColorChangeListener implements g {
    final FontSettingsFragment fragment;

    ColorChangeListener(FontSettingsFragment fontsettingsfragment) {
        super();
        fragment = fontsettingsfragment;
    }

    @Override
    public void a(int i) {
    }
}
