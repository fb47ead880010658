/*
 * Persists the vibration switch: each check change writes "vibEnable" through
 * Revel_SettingKeyboardActivity's static editor, commits it, then mirrors the value into
 * AppSettings.vibEnable; the editor must be non-null when the switch fires.
 */
package revel.app.fancykeyboard.settings;

import android.widget.CompoundButton;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.activity.Revel_SettingKeyboardActivity;

class VibrationSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final GeneralTabFragment fragment;

    VibrationSwitchListener(GeneralTabFragment generaltabfragment) {
        super();
        fragment = generaltabfragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        Revel_SettingKeyboardActivity.prefsEditor.putBoolean("vibEnable", isChecked);
        Revel_SettingKeyboardActivity.prefsEditor.commit();
        AppSettings.vibEnable = isChecked;
    }
}
