/*
 * Hint color button handler: it seeds the fragment's selectedColor with the current hint color,
 * then opens the picker with textColor false so that OK saves the hint color.
 */
package revel.app.fancykeyboard.settings;

import android.view.View;

import revel.app.fancykeyboard.Utility.AppSettings;

class HintColorClickListener implements android.view.View.OnClickListener {
    final FontSettingsFragment fragment;

    HintColorClickListener(FontSettingsFragment fontsettingsfragment) {
        super();
        fragment = fontsettingsfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectedColor = AppSettings.hintColorCode;
        fragment.showColorPicker(false, false);
    }
}
