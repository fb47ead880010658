/*
 * Opens the system input method settings for a result with request code 7 and restarts the
 * settings watcher. The shared AppSettings.timer is cancelled and replaced, the previous watcher
 * is cancelled, and a new SettingsWatcherTask runs every 500 ms after a 500 ms delay.
 */
package revel.app.fancykeyboard.activity;

import android.content.Intent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.service.SettingsWatcherTask;

class InputSettingsClickListener implements View.OnClickListener {
    final Revel_SetupKeyboardActivity activity;

    InputSettingsClickListener(Revel_SetupKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent("android.settings.INPUT_METHOD_SETTINGS"), 7);
        // AppSettings.timer must be non-null here or cancel throws; a cancelled Timer accepts no
        // new tasks, so a new one is created before scheduling.
        AppSettings.timer.cancel();
        AppSettings.timer = null;
        AppSettings.timer = new Timer();
        TimerTask previousTask = activity.settingsWatcher;
        if (previousTask != null) {
            // A TimerTask can be scheduled only once, so the old watcher is cancelled and a fresh
            // task is built for the new timer.
            previousTask.cancel();
        }
        activity.settingsWatcher = null;
        activity.settingsWatcher = new SettingsWatcherTask(activity.getApplicationContext(), true);
        AppSettings.timer.scheduleAtFixedRate(activity.settingsWatcher, 500, 500);
    }
}
