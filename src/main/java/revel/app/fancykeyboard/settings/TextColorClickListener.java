/*
 * Text color button handler: it seeds the fragment's selectedColor with the current text color,
 * then opens the picker with textColor true so that OK saves the text color.
 */
package revel.app.fancykeyboard.settings;

import android.view.View;

import revel.app.fancykeyboard.Utility.AppSettings;

class TextColorClickListener implements android.view.View.OnClickListener {
    final FontSettingsFragment fragment;

    TextColorClickListener(FontSettingsFragment fontsettingsfragment) {
        super();
        fragment = fontsettingsfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectedColor = AppSettings.textColorCode;
        fragment.showColorPicker(false, true);
    }
}
