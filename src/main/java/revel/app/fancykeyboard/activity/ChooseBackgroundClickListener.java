/*
 * Forwards every click on the view it is attached to to the images activity's
 * showImageSourceDialog(), ignoring which view was clicked.
 */
package revel.app.fancykeyboard.activity;

import android.view.View;

class ChooseBackgroundClickListener implements View.OnClickListener {
    final Revel_ImagesActivity activity;

    ChooseBackgroundClickListener(Revel_ImagesActivity imagesActivity) {
        this.activity = imagesActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showImageSourceDialog();
    }
}
