/*
 * Negative-button listener for the color picker dialog; its click handler ignores both the dialog
 * and the button index and does nothing.
 */
package revel.app.fancykeyboard.settings;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    final FontSettingsFragment fragment;

    CancelClickListener(FontSettingsFragment fontsettingsfragment) {
        super();
        fragment = fontsettingsfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
