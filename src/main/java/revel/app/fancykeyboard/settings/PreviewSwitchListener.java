/*
 * Persists the preview switch: each check change writes "prevEnable" through
 * Revel_SettingKeyboardActivity's static editor, commits it, then mirrors the value into
 * AppSettings.prevEnable; the editor must be non-null when the switch fires.
 */
package revel.app.fancykeyboard.settings;

import android.widget.CompoundButton;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.activity.Revel_SettingKeyboardActivity;

class PreviewSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final GeneralTabFragment fragment;

    PreviewSwitchListener(GeneralTabFragment generaltabfragment) {
        super();
        fragment = generaltabfragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        Revel_SettingKeyboardActivity.prefsEditor.putBoolean("prevEnable", isChecked);
        Revel_SettingKeyboardActivity.prefsEditor.commit();
        AppSettings.prevEnable = isChecked;
    }
}
