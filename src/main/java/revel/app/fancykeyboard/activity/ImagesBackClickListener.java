/*
 * Click handler that passes every click on its view to Revel_ImagesActivity.onBackPressed, so the
 * view acts like the Back key.
 */
package revel.app.fancykeyboard.activity;

import android.view.View;

class ImagesBackClickListener implements View.OnClickListener {
    final Revel_ImagesActivity activity;

    ImagesBackClickListener(Revel_ImagesActivity revel_ImagesActivity) {
        activity = revel_ImagesActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
