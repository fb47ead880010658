package revel.app.fancykeyboard.keypadView;

import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.Button;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.service.SimpleGreenIME;

class PopupButtonBListener implements View.OnClickListener
{
	final Revel_KeypadKeyboardView keypadView;
	final Button button;
	final Keyboard.Key key;
	
	PopupButtonBListener (Revel_KeypadKeyboardView keypadView, Button button, Keyboard.Key key)
	{
		this.keypadView = keypadView;
		this.button = button;
		this.key = key;
	}
	
       @Override
       public void onClick(View v)
       {
    	   // Commits the button label with the cursor placed after it, before suggestion handling
    	   // and dismissPopup.
    	   keypadView.inputConnection.commitText("" + button.getText(), 1);
		       
		   // Both flags must be true for handleKeyCode to run. dismissPopup runs whether or not it
		   // does.
		   if(AppSettings.suggestionEnabled == true)
		   {   		   
				if(SimpleGreenIME.isActive == true)
				{ 
					SimpleGreenIME.instance.handleKeyCode(key.codes[0], keypadView.inputConnection);
				}
		   }
    		   
		   keypadView.dismissPopup();
       }
    }
