/*
 * Switches the images activity's settings panel to the background tab by swapping the two tab
 * buttons' pressed images and showing the background panel instead of the opacity panel; the
 * opacity tab's listener does the reverse.
 */
package revel.app.fancykeyboard.activity;

import android.view.View;

import revel.app.fancykeyboard.R;

class ImageBgTabClickListener implements View.OnClickListener {
    final Revel_ImagesActivity activity;

    ImageBgTabClickListener(Revel_ImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.opacityButton.setBackgroundResource(R.drawable.opacity_unpresed);
        this.activity.bgButton.setBackgroundResource(R.drawable.backgroundchage_presed);
        // The background panel shows and the opacity panel leaves the layout.
        this.activity.opacityLayout.setVisibility(View.GONE);
        this.activity.imageBgLayout.setVisibility(View.VISIBLE);
    }
}
