/*
 * Dialog button handler that closes the dialog whichever button was pressed, leaving the start
 * activity as it is.
 */
package revel.app.fancykeyboard.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final Revel_StartActivity activity;

    DismissDialogListener(Revel_StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
