/*
 * Saves the volume when the user lets go of the seek bar. It ignores the intermediate progress and
 * start-of-touch events.
 */
package revel.app.fancykeyboard.settings;

import android.widget.SeekBar;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.activity.Revel_SettingKeyboardActivity;

class SoundSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final SoundTabFragment fragment;
	
	SoundSeekListener(SoundTabFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// Progress runs from 0 to 100, as SoundTabFragment sets the bar's max to 100.
		AppSettings.soundProgress = fragment.volumeBar.getProgress();
		// Converting to float first avoids integer division; 75 becomes 0.75, while int 75 / 100
		// would give 0.
		float progressInFloat = AppSettings.soundProgress;
		AppSettings.soundLevel = progressInFloat/100;
		Revel_SettingKeyboardActivity.prefsEditor.putInt("progress", AppSettings.soundProgress);
		Revel_SettingKeyboardActivity.prefsEditor.putFloat("soundLevel", AppSettings.soundLevel);
		// commit writes both keys synchronously before returning.
		Revel_SettingKeyboardActivity.prefsEditor.commit();
	}
}
