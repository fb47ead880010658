/*
 * Runnable that hides the keypad view's key preview and then invalidates the view so that it
 * redraws.
 */
package revel.app.fancykeyboard.keypadView;

class RedrawKeypadRunnable implements Runnable
{
	final Revel_KeypadKeyboardView keypadView;
	
	RedrawKeypadRunnable(Revel_KeypadKeyboardView keypadView)
	{
		this.keypadView = keypadView;
	}
	
	@Override
	public void run()
	{
		keypadView.dismissPreview();
		keypadView.invalidate();
	}
}
