/*
 * Last step after a picker colour is saved: it hides the activity's progress indicator and shows a
 * short toast confirming that the keyboard background colour was set.
 */
package revel.app.fancykeyboard.activity;

import android.widget.Toast;

class KeyboardColorToastTask implements Runnable {
    final KeyboardColorPickerCallback listener;

    KeyboardColorToastTask(KeyboardColorPickerCallback colorPickerCallbackVar) {
        this.listener = colorPickerCallbackVar;
    }

    @Override
    public void run() {
        // Runs at 3 s, after the 2 s refresh.
        this.listener.activity.dismissProgress();
        Toast.makeText(this.listener.activity.getApplicationContext(), "Keyboard Background Color Successfully Set", Toast.LENGTH_SHORT).show();
    }
}
