/*
 * Persists the sound checkbox. Each change is written under "soundEnable" and committed
 * synchronously, then mirrored in AppSettings.soundEnabled for code that reads the setting at
 * runtime.
 */
package revel.app.fancykeyboard.settings;

import android.widget.CompoundButton;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.activity.Revel_SettingKeyboardActivity;

class SoundToggleListener implements CompoundButton.OnCheckedChangeListener
{
	final SoundTabFragment fragment;
	
	SoundToggleListener(SoundTabFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		Revel_SettingKeyboardActivity.prefsEditor.putBoolean("soundEnable", isChecked);
		Revel_SettingKeyboardActivity.prefsEditor.commit();
		AppSettings.soundEnabled = isChecked;
	}
}
