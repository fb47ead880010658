/*
 * On a click, it sends a popup button's text to the editor. It also forwards the related key's
 * code to the input service for suggestion handling when allowed, then dismisses the popup.
 */
package revel.app.fancykeyboard.keypadView;

import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.Button;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.service.SimpleGreenIME;

class PopupButtonIListener implements View.OnClickListener
{
	final Button button;
	final Keyboard.Key key;
	final Revel_KeypadKeyboardView keypadView;
	
	PopupButtonIListener (Revel_KeypadKeyboardView keypadView, Button button, Keyboard.Key key)
	{
		this.keypadView = keypadView;
		this.button = button;
		this.key = key;
	}
	
	@Override
	public void onClick(View v)
	{
		// Text is committed first, then suggestion handling runs, then dismissPopup. The "" + turns
		// the label into a String.
		keypadView.inputConnection.commitText("" + button.getText(), 1);
		
		// The && stops at the first false flag, so handleKeyCode is skipped when suggestions are
		// off, without reading isActive.
		if (AppSettings.suggestionEnabled && SimpleGreenIME.isActive)
		{
			// The key passed at construction supplies the code, and its codes array must hold at
			// least one entry.
			SimpleGreenIME.instance.handleKeyCode(key.codes[0], keypadView.inputConnection);
		}
		
		keypadView.dismissPopup();
	}
}
