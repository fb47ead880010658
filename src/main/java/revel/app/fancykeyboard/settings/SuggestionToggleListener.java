/*
 * Persists the suggestion checkbox under "suggestionEnable" and commits it, then updates
 * AppSettings.suggestionEnabled.
 */
package revel.app.fancykeyboard.settings;

import android.widget.CompoundButton;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.activity.Revel_SettingKeyboardActivity;

class SuggestionToggleListener implements CompoundButton.OnCheckedChangeListener
{
	final GeneralTabFragment fragment;
	
	SuggestionToggleListener(GeneralTabFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		Revel_SettingKeyboardActivity.prefsEditor.putBoolean("suggestionEnable", isChecked);
		Revel_SettingKeyboardActivity.prefsEditor.commit();
		// The popup button listeners read this flag on every click, so the change applies to the
		// next popup press.
		AppSettings.suggestionEnabled = isChecked;
	}
}
