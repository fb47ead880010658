/*
 * Handles a tap on a popup button. It commits the button's label through the keyboard view's input
 * connection and passes the key's first code to the input method when suggestions are on. Then it
 * closes the popup.
 */
package revel.app.fancykeyboard.keypadView;

import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.Button;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.service.SimpleGreenIME;

class PopupButtonDListener implements View.OnClickListener {
    final Keyboard.Key key;
    final Revel_KeypadKeyboardView keyboardView;
    final Button button;

    PopupButtonDListener(Revel_KeypadKeyboardView revel_KeypadKeyboardView, Button button, Keyboard.Key key) {
        keyboardView = revel_KeypadKeyboardView;
        this.button = button;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        // A newCursorPosition of 1 puts the cursor just after the committed label.
        keyboardView.inputConnection.commitText("" + button.getText(), 1);
        if (AppSettings.suggestionEnabled && SimpleGreenIME.isActive) {
            SimpleGreenIME.instance.handleKeyCode(key.codes[0], keyboardView.inputConnection);
        }
        keyboardView.dismissPopup();
    }
}
