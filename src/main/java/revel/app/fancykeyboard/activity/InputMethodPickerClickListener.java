/*
 * Click handler on the keyboard setup screen that opens the system input method picker so the user
 * can choose the active keyboard.
 */
package revel.app.fancykeyboard.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class InputMethodPickerClickListener implements View.OnClickListener {
    final Revel_SetupKeyboardActivity activity;

    InputMethodPickerClickListener(Revel_SetupKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The picker lets the user switch keyboards, and a null manager only shows a toast.
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // This only opens the system dialog; the user's choice is not reported back to this
            // listener.
            inputMethodManager.showInputMethodPicker();
        } else {
            Toast.makeText(this.activity, "Error", Toast.LENGTH_LONG).show();
        }
    }
}
