/*
 * Click handler that switches the keyboard into editor mode. It closes the menu, the add-word
 * strip, the top bar and the content, side and overlay panels, and shows the toolbar and key view.
 * It then loads the editor key layout and sets the editor-mode flag on both the service and
 * AppSettings.
 */
package revel.app.fancykeyboard.service;

import android.view.View;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.keypadView.KeypadKeyboard;

class ShowEditorListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    ShowEditorListener(SimpleGreenIME simpleGreenIME) {
        this.ime = simpleGreenIME;
    }

    @Override
    public void onClick(View view) {
        ime.menuShown = false;
        SimpleGreenIME.addWordLayout.setVisibility(View.GONE);
        SimpleGreenIME.toolbarLayout.setVisibility(View.VISIBLE);
        if (ime.topBar.getVisibility() == View.VISIBLE)
            ime.topBar.setVisibility(View.GONE);
        ime.keyboardFrame.removeView(ime.contentPanel);
        ime.keyboardFrame.removeView(ime.sidePanel);
        ime.keyboardFrame.removeView(ime.overlayPanel);
        ime.panelBar.setVisibility(View.GONE);
        ime.menuContainer.setVisibility(View.GONE);
        ime.popupLayout.setVisibility(View.GONE);
        ime.keyboardView.setVisibility(View.VISIBLE);
        // The editor layout is built from R.xml.editor at the current keyboard height. It is
        // stored in currentKeyboard before setKeyboard reads that field.
        ime.currentKeyboard = new KeypadKeyboard(ime.getApplicationContext(), R.xml.editor, ime.keyboardHeight, 1);
        ime.setEditorMode(true);
        ime.keyboardView.setKeyboard(ime.currentKeyboard);
        AppSettings.editorMode = true;
        ime.menuShown = false;
    }
}
