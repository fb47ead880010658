package revel.app.fancykeyboard.service;

import android.view.View;

import revel.app.fancykeyboard.Utility.AppSettings;

/**
 * ShiftListener
 *
 * This class is use for to switch capslock and low case on keyboard.
 */

class ShiftListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    ShiftListener(SimpleGreenIME simpleGreenIME) {
        ime = simpleGreenIME;
    }

    /**
     * shift button click callback
     *
     * @param v the clicked view
     */

    @Override
    public void onClick(View v) {
        // Flips the shared shift flag that SuggestionTask and PanelToggleListener also read.
        AppSettings.shiftState = !AppSettings.shiftState;
        ime.updateShiftState();
        ime.keyboardView.invalidateAllKeys();
        // invalidate redraws the keys so the new shift state shows at once.
        ime.keyboardView.invalidate();
    }
}
