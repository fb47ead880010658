/*
 * Connects a PopupWindow's dismissal to the service, so closing the popup by any means runs
 * dismissPanel.
 */
package revel.app.fancykeyboard.service;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SimpleGreenIME ime;

    PopupDismissListener(SimpleGreenIME simpleGreenIME) {
        this.ime = simpleGreenIME;
    }

    @Override
    public void onDismiss() {
        ime.dismissPanel();
    }
}
