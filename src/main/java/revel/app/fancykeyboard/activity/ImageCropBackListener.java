/*
 * Back button handler for the image crop screen; a tap calls onBackPressed, the same path as the
 * system Back key.
 */
package revel.app.fancykeyboard.activity;

import android.view.View;

class ImageCropBackListener implements View.OnClickListener {
    final Revel_ImageCropActivity activity;

    ImageCropBackListener(Revel_ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
