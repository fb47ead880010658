package revel.app.fancykeyboard.activity;

import android.content.DialogInterface;

/** Dialog listener re-enabling the buttons when the dialog closes. */
class ImageSourceDismissListener implements DialogInterface.OnDismissListener {
    final Revel_ImagesActivity activity;

    ImageSourceDismissListener(Revel_ImagesActivity a) {
        activity = a;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs however the dialog closes, so a cancel also re-enables the buttons.
        activity.enableButtons();
    }
}
