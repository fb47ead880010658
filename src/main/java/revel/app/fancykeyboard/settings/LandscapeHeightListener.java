/*
 * Applies the landscape height bar when the user lets go of it; changes during a drag are ignored.
 * The final progress goes through the fragment's progressToLevel, and the level picks a dp offset
 * from the fragment's landscape default. The resulting pixel height and the raw progress are saved
 * to AppSettings and committed through the static preferences editor.
 */
package revel.app.fancykeyboard.settings;

import android.widget.SeekBar;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.activity.Revel_SettingKeyboardActivity;

class LandscapeHeightListener implements SeekBar.OnSeekBarChangeListener {
    final DisplaySettingsFragment fragment;

    LandscapeHeightListener(DisplaySettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        int progress = fragment.landHeightBar.getProgress();
        // Offsets by level: 0 is -20dp, 1 is -10dp, 2 is none, 3 is +20dp, 4 is +40dp. E.g.
        // progress 70 is level 3; with a 540 default and dpToPx(20) returning 40, the height is
        // 580.
        switch (fragment.progressToLevel(progress)) {
            default:
                AppSettings.keyboardHeightLand = fragment.defaultLandHeight;
                break;
            case 1:
                AppSettings.keyboardHeightLand = fragment.defaultLandHeight
                        - AppSettings.dpToPx(fragment.getActivity().getApplicationContext(), 10F);
                break;
            case 2:
                AppSettings.keyboardHeightLand = fragment.defaultLandHeight;
                break;
            case 3:
                AppSettings.keyboardHeightLand = fragment.defaultLandHeight
                        + AppSettings.dpToPx(fragment.getActivity().getApplicationContext(), 20F);
                break;
            case 4:
                AppSettings.keyboardHeightLand = fragment.defaultLandHeight
                        + AppSettings.dpToPx(fragment.getActivity().getApplicationContext(), 40F);
                break;
            case 0:
                AppSettings.dpToPx(fragment.getActivity().getApplicationContext(), 20);
                AppSettings.keyboardHeightLand = fragment.defaultLandHeight
                        - AppSettings.dpToPx(fragment.getActivity().getApplicationContext(), 20F);
                break;
        }
        // The raw progress is saved, not the level, so setupSeekBars can restore the exact thumb
        // position.
        AppSettings.progressDefaultLand = progress;
        Revel_SettingKeyboardActivity.prefsEditor.putInt("keyboardHeightLand", AppSettings.keyboardHeightLand);
        Revel_SettingKeyboardActivity.prefsEditor.putInt("progressDefaultLand", progress);
        Revel_SettingKeyboardActivity.prefsEditor.commit();
    }
}
