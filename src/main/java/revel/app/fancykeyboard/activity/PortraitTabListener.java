package revel.app.fancykeyboard.activity;

import android.os.Handler;
import android.view.View;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

/** Switches activity from landscape preview mode to portrait preview mode. */
class PortraitTabListener implements View.OnClickListener {
    final Revel_ImagesActivity activity;

    PortraitTabListener(Revel_ImagesActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Force portrait mode UI state and weights.
        activity.landscape = false;
        // The flag is set first because the same value is passed to the weight update.
        activity.updateLayoutWeights(activity.landscape);

        activity.portraitButton.setBackgroundResource(R.drawable.port_presed);
        activity.landscapeButton.setBackgroundResource(R.drawable.landscape_unpresed);
        // The active orientation button is made unclickable so repeated taps cannot queue more
        // refreshes.
        activity.portraitButton.setClickable(false);
        activity.landscapeButton.setClickable(true);

        // The clear-background button shows only while a portrait photo is set.
        if (AppSettings.isPhotoSet) {
            activity.clearBgButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearBgButton.setVisibility(View.GONE);
        }

        activity.chooseBgButton.setVisibility(View.VISIBLE);
        activity.updateButtonVisibility();
        activity.showProgress();

        // Apply actual refresh in staged delays.
        new Handler().postDelayed(new PortraitRefreshRunnable(this), 2000L);
        // The refresh runs after 2 s and the spinner closes after 3 s; both runnables reset
        // landscape to false.
        new Handler().postDelayed(new PortraitDoneRunnable(this), 3000L);

        activity.landscape = false;
    }
}
