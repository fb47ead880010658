/*
 * Click handler that passes the tap straight to the service's reloadPanel.
 */
package revel.app.fancykeyboard.service;

import android.view.View;

class RefreshListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    RefreshListener(SimpleGreenIME simpleGreenIME) {
        this.ime = simpleGreenIME;
    }

    @Override
    public void onClick(View view) {
        ime.reloadPanel();
    }
}
