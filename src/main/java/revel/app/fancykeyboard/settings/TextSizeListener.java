/*
 * Saves the suggestion text size once the user releases the bar; progress changes during a drag
 * are ignored.
 */
package revel.app.fancykeyboard.settings;

import android.widget.SeekBar;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.activity.Revel_SettingKeyboardActivity;

class TextSizeListener implements SeekBar.OnSeekBarChangeListener {
    final DisplaySettingsFragment fragment;

    TextSizeListener(DisplaySettingsFragment fragment) {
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
        // Progress 0 to 9 becomes a size of 10 to 19, e.g. 3 saves 13; the key is stored exactly
        // as spelled, "suggetiontextsize".
        AppSettings.suggestionTextSize = fragment.textSizeBar.getProgress() + 10;
        Revel_SettingKeyboardActivity.prefsEditor.putInt("suggetiontextsize", AppSettings.suggestionTextSize);
        Revel_SettingKeyboardActivity.prefsEditor.commit();
    }
}
