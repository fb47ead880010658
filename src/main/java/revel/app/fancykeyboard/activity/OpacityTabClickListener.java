package revel.app.fancykeyboard.activity;

import android.view.View;

import revel.app.fancykeyboard.R;

class OpacityTabClickListener implements View.OnClickListener {
    final Revel_ImagesActivity activity;

    OpacityTabClickListener(Revel_ImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.opacityButton.setBackgroundResource(R.drawable.opacity_presed);
        this.activity.bgButton.setBackgroundResource(R.drawable.backgroundchage_unpresed);
        // This mirrors the first tab: the opacity panel is visible, the background panel is
        // gone, and the button images swap pressed states.
        this.activity.opacityLayout.setVisibility(View.VISIBLE);
        this.activity.imageBgLayout.setVisibility(View.GONE);
    }
}
