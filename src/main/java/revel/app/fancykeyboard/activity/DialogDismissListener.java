package revel.app.fancykeyboard.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler whose onClick ignores both arguments and does nothing; the activity
 * reference it holds is not read.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final Revel_ImagesActivity activity;

    DialogDismissListener(Revel_ImagesActivity imagesActivity) {
        this.activity = imagesActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
