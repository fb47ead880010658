/*
 * Click handler that closes the keyboard's panels and returns to plain typing. It clears the menu,
 * search and menu-mode flags, detaches the content, side and overlay panels from the keyboard
 * frame, and hides the panel bar, menu and search hint.
 */
package revel.app.fancykeyboard.service;

import android.view.View;

class ClearPanelsListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    ClearPanelsListener(SimpleGreenIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        this.ime.menuShown = false;
        SimpleGreenIME.searchMode = false;
        SimpleGreenIME.menuMode = false;
        this.ime.keyboardFrame.removeView(this.ime.contentPanel);
        this.ime.keyboardFrame.removeView(this.ime.sidePanel);
        this.ime.keyboardFrame.removeView(this.ime.overlayPanel);
        this.ime.panelBar.setVisibility(View.GONE);
        this.ime.menuContainer.setVisibility(View.GONE);
        this.ime.searchHintView.setVisibility(View.GONE);
        // Runs only after the panels are detached and hidden.
        this.ime.restoreKeyboard();
    }
}
