/*
 * Applies the portrait height bar when the user lets go of it; changes during a drag are ignored.
 * The final progress is mapped to a level by the fragment's progressToLevel, and the level adds a
 * dp offset to the fragment's portrait default. The pixel height and the raw progress are then
 * stored in AppSettings and committed through the static editor.
 */
package revel.app.fancykeyboard.settings;

import android.widget.SeekBar;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.activity.Revel_SettingKeyboardActivity;

class PortraitHeightListener implements SeekBar.OnSeekBarChangeListener {
    final DisplaySettingsFragment fragment;

    PortraitHeightListener(DisplaySettingsFragment fragment) {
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
        int progress = fragment.heightBar.getProgress();
        // Offsets by level: 0 is -20dp, 1 and any other value keep the default, 2 is +60dp, 3 is
        // +110dp, 4 is +160dp. E.g. progress 50 is level 2; with a 640 default and dpToPx(60)
        // returning 120, the height is 760.
        switch (fragment.progressToLevel(progress)) {
            default:
                AppSettings.keyboardHeight = fragment.defaultHeight;
                break;
            case 1:
                AppSettings.keyboardHeight = fragment.defaultHeight;
                break;
            case 2:
                AppSettings.keyboardHeight = fragment.defaultHeight
                        + AppSettings.dpToPx(fragment.getActivity().getApplicationContext(), 60F);
                break;
            case 3:
                AppSettings.keyboardHeight = fragment.defaultHeight
                        + AppSettings.dpToPx(fragment.getActivity().getApplicationContext(), 110F);
                break;
            case 4:
                AppSettings.keyboardHeight = fragment.defaultHeight
                        + AppSettings.dpToPx(fragment.getActivity().getApplicationContext(), 160F);
                break;
            case 0:
                AppSettings.keyboardHeight = fragment.defaultHeight
                        - AppSettings.dpToPx(fragment.getActivity().getApplicationContext(), 20F);
                break;
        }
        // The raw progress is kept so that the bar can be restored to the same position.
        AppSettings.progressDefault = progress;
        Revel_SettingKeyboardActivity.prefsEditor.putInt("keyboardHeight", AppSettings.keyboardHeight);
        Revel_SettingKeyboardActivity.prefsEditor.putInt("progressDefault", progress);
        Revel_SettingKeyboardActivity.prefsEditor.commit();
    }
}
