package revel.app.fancykeyboard.service;

import android.view.View;

import revel.app.fancykeyboard.Utility.ShakeSensor;

/**
 * CloseListener
 * This class is listening the close button click for hiding the menu and the keyboard
 */
class CloseListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    CloseListener(SimpleGreenIME simpleGreenIME) {
        ime = simpleGreenIME;
    }

    /**
     * close button click callback
     *
     * @param v the clicked view
     */

    @Override
    public void onClick(View v) {
        // Clears the flag along with hiding menuLayout so both agree.
        ime.menuVisible = false;
        ime.menuLayout.setVisibility(View.GONE);
        ime.requestHideSelf(0);
        ime.keyboardView.closing();
        // Stops the shake sensor with the keyboard so it does not keep running after close.
        if (ShakeSensor.isRunning()) {
            ShakeSensor.stop();
        }
        ime.previewText = "";
    }
}
