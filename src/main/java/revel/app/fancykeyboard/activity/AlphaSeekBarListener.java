package revel.app.fancykeyboard.activity;

import android.widget.SeekBar;

import revel.app.fancykeyboard.Utility.AppSettings;

/** SeekBar listener for key background transparency.
 * Updates the percentage label and transparent overlay image in real time
 * while dragging, then persists transparency to preferences on release. */
class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Revel_ImagesActivity activity;

    AlphaSeekBarListener(Revel_ImagesActivity a) {
        activity = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Keep label/overlay consistent with live drag.
        AppSettings.keyTrans = progress;
        // The same slider value drives both key and black-background transparency.
        AppSettings.blackBgTrans = progress;

        // Integer division truncates, so progress 200 shows 200*100/255 = 78%.
        activity.percentageText.setText((AppSettings.keyTrans * 100 / 255) + "%");
        // Above 127 the top background is fully opaque, and 41..127 doubles the value (100 gives
        // 200). At 40 or below, topBgTrans keeps its previous value.
        if (AppSettings.keyTrans > 127) {
            AppSettings.topBgTrans = 255;
        } else if (AppSettings.keyTrans > 40) {
            AppSettings.topBgTrans = AppSettings.keyTrans * 2;
        }

        // Map 0..255 to 0..1 floating alpha.
        activity.transparentImage.setAlpha(progress / 255.0F);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Persist final values after user finishes slider interaction.
        activity.applyFontsAndColors();
        activity.clearKeyBackground();
        activity.applyKeyBackground();

        // Preferences are written only on release, not on every drag tick.
        activity.prefsEditor.putInt("transparentTopbg", AppSettings.topBgTrans);
        activity.prefsEditor.putInt("KeyTrans", AppSettings.keyTrans);
        activity.prefsEditor.putInt("transparentBlackbg", AppSettings.blackBgTrans);

        // isHoneycomb picks the asynchronous apply(); otherwise commit() writes synchronously.
        if (AppSettings.isHoneycomb) {
            activity.prefsEditor.apply();
            return;
        }

        activity.prefsEditor.commit();
    }
}
