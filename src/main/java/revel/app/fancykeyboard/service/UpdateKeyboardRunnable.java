/*
 * Runnable that acts only on tablets: it turns shift off if it is active and presses shift
 * otherwise.
 */
package revel.app.fancykeyboard.service;

import android.inputmethodservice.Keyboard;

import revel.app.fancykeyboard.Utility.AppSettings;

class UpdateKeyboardRunnable implements Runnable {
    final SimpleGreenIME ime;

    UpdateKeyboardRunnable(SimpleGreenIME ime) {
        this.ime = ime;
    }

    @Override
    public void run() {
        if (!AppSettings.isTablet) {
            return;
        }
        // An active shift is cleared in every place it is tracked: the service, the shiftPressed
        // and shiftLocked flags and the key view, which is then redrawn.
        if (AppSettings.isShiftActive()) {
            this.ime.clearShift();
            SimpleGreenIME.shiftPressed = false;
            AppSettings.shiftLocked = false;
            this.ime.keyboardView.setShifted(false);
            this.ime.keyboardView.invalidate();
            return;
        }
        // Otherwise a shift press goes through onKey, with -1 in all twelve slots of the key code
        // array.
        this.ime.onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
    }
}
