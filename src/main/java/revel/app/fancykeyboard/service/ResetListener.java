/*
 * Click handler that passes the tap straight to the service's resetPanel.
 */
package revel.app.fancykeyboard.service;

import android.view.View;

class ResetListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    ResetListener(SimpleGreenIME simpleGreenIME) {
        this.ime = simpleGreenIME;
    }

    @Override
    public void onClick(View v) {
        ime.resetPanel();
    }
}
