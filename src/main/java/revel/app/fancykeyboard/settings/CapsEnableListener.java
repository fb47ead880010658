/*
 * Persists the caps switch: on each check change it writes "capsEnable" through the static editor
 * on Revel_SettingKeyboardActivity, commits it, and then updates AppSettings.capsEnabled, so the
 * saved value and the in-memory flag end up equal.
 */
package revel.app.fancykeyboard.settings;

import android.widget.CompoundButton;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.activity.Revel_SettingKeyboardActivity;

class CapsEnableListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final GeneralTabFragment fragment;

    CapsEnableListener(GeneralTabFragment generaltabfragment) {
        super();
        fragment = generaltabfragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        Revel_SettingKeyboardActivity.prefsEditor.putBoolean("capsEnable", isChecked);
        Revel_SettingKeyboardActivity.prefsEditor.commit();
        AppSettings.capsEnabled = isChecked;
    }
}
