/*
 * Switches Revel_ImagesActivity to landscape when its button is clicked. It updates layout
 * weights, the two orientation buttons and the background buttons, then shows a progress indicator
 * that two delayed runnables complete.
 */
package revel.app.fancykeyboard.activity;

import android.os.Handler;
import android.view.View;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

class LandscapeTabListener implements View.OnClickListener {
    final Revel_ImagesActivity activity;

    LandscapeTabListener(Revel_ImagesActivity revel_ImagesActivity) {
        activity = revel_ImagesActivity;
    }

    @Override
    public void onClick(View view) {
        activity.landscape = true;
        activity.updateLayoutWeights(activity.landscape);
        activity.portraitButton.setBackgroundResource(R.drawable.port_unpresed);
        activity.landscapeButton.setBackgroundResource(R.drawable.landscape_presed);
        activity.portraitButton.setClickable(true);
        // The selected landscape button stops taking clicks while portrait stays clickable, so
        // each tap switches mode once.
        activity.landscapeButton.setClickable(false);
        // The clear button shows only when a landscape photo is already set.
        if (AppSettings.isLandscapePhotoSet) {
            activity.clearBgButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearBgButton.setVisibility(View.GONE);
        }
        activity.chooseBgButton.setVisibility(View.VISIBLE);
        activity.updateButtonVisibility();
        // The progress stays visible until LandscapeDoneRunnable hides it at 3000 ms, after
        // LandscapeRefreshRunnable runs at 2000 ms.
        activity.showProgress();
        // Handler() binds to the calling thread's looper, the UI thread here, so both runnables
        // run there with delays counted from this click.
        new Handler().postDelayed(new LandscapeRefreshRunnable(this), 2000);
        new Handler().postDelayed(new LandscapeDoneRunnable(this), 3000);
        activity.landscape = true;
    }
}
