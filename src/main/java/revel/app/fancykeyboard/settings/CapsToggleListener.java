/*
 * Behaves exactly like CapsEnableListener: each check change saves the same "capsEnable" key,
 * commits it, then sets AppSettings.capsEnabled, so both listeners drive one setting and the last
 * change wins.
 */
package revel.app.fancykeyboard.settings;

import android.widget.CompoundButton;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.activity.Revel_SettingKeyboardActivity;

class CapsToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final GeneralTabFragment fragment;

    CapsToggleListener(GeneralTabFragment generaltabfragment) {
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
