package revel.app.fancykeyboard.service;

import android.view.View;

/**
 * DismissListener
 * This class is listening the dismiss button click for set the initial state .
 */
class DismissListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    DismissListener(SimpleGreenIME simpleGreenIME) {
        ime = simpleGreenIME;
    }

    /**
     * dismiss button click callback
     *
     * @param v the clicked view
     */

    @Override
    public void onClick(View v) {
        // Restoring the initial state is left entirely to resetState.
        ime.resetState();
    }
}
