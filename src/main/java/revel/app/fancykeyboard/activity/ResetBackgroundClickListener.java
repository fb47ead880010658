package revel.app.fancykeyboard.activity;

import android.os.AsyncTask;
import android.view.View;

import revel.app.fancykeyboard.Utility.AppSettings;

/** Resets background mode and image for current orientation. */
class ResetBackgroundClickListener implements View.OnClickListener {
    final Revel_ImagesActivity activity;

    ResetBackgroundClickListener(Revel_ImagesActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Clear "background changed" flag for active orientation.
        if (activity.landscape) {
            // Only the active orientation is reset; the other orientation keeps its background.
            AppSettings.isLandscapeBgColorChange = false;
            activity.prefsEditor.putBoolean("islandscapebgcolorchange", false);
        } else {
            AppSettings.isPortraitBgColorChange = false;
            activity.prefsEditor.putBoolean("ispotraitbgcolorchange", false);
        }

        // Reset tracked background id for active orientation.
        if (activity.landscape) {
            // Id 0 is written both in memory and in preferences so the two stay in step.
            AppSettings.backgroundColorSetIdLand = 0;
            activity.prefsEditor.putInt("backgroundColorsetidLand", 0);
        } else {
            AppSettings.backgroundColorSetId = 0;
            activity.prefsEditor.putInt("backgroundColorsetid", 0);
        }

        // Preferences are saved before the update task starts.
        if (AppSettings.isHoneycomb) {
            activity.prefsEditor.apply();
        } else {
            activity.prefsEditor.commit();
        }

        // isHoneycomb also selects the parallel thread-pool executor; otherwise execute() uses the
        // default one.
        if (AppSettings.isHoneycomb) {
            activity.new ThemeBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            activity.new ThemeBackgroundTask().execute();
        }

        // The notification is cancelled unless both fonts and colors are enabled.
        if (!(AppSettings.isPhotoSet && AppSettings.isLandscapePhotoSet)) {
            activity.cancelNotification();
        }
    }
}
