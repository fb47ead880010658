/*
 * Timer task that polls which app is in the foreground and, while the system settings app is on
 * top and this package appears among the enabled input methods, opens the start activity in a
 * fresh task and cancels itself. The foreground package comes from the running-process list on API
 * 21 and above and from the running-task list below that. If every lookup throws, the settings
 * package is assumed, so the enabled check still runs on that tick.
 */
package revel.app.fancykeyboard.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import java.util.List;
import java.util.TimerTask;

import revel.app.fancykeyboard.activity.Revel_StartActivity;

/**
 * SettingsWatcherTask
 * This class is use to check keyboard is activated or not
 * this class work in background, and check keyboard is enabled or not.
 * and once it getting enabled then user will automatically redirected to Revel_StartActivity.
 */

public class SettingsWatcherTask extends TimerTask {
    Context context;
    ActivityManager activityManager;

    public SettingsWatcherTask(Context applicationContext, boolean z) {
        this.context = applicationContext;
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Matches by substring: the enabled input method list is turned into one string and searched
     * for the package name, so any entry whose text contains it counts.
     */
    private boolean isKeyboardEnabled(Context appContext) {

        if (((InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList().toString().contains(appContext.getPackageName())) {
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        String topPackage;

        try {
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (!runningTasks.isEmpty()) {
                runningTasks.get(1).topActivity.getPackageName().equals(context.getPackageName());
            }
            // for Android 5.0 and above
            if (Build.VERSION.SDK_INT > 20) {
                // Uses the process name of the first entry in the running-process list as the top
                // package.
                topPackage = activityManager.getRunningAppProcesses().get(0).processName;
            } else {
                // for below android 5.0
                topPackage = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
            try {
                topPackage = activityManager.getRunningTasks(0).get(0).topActivity.getPackageName();
            } catch (Exception e1) {
                topPackage = "com.android.settings";
            }
        }

        // Any other foreground package leaves the task running for its next tick.
        if (topPackage.equals("com.android.settings")) {
            if (isKeyboardEnabled(context)) {
                Intent intent = new Intent(context, Revel_StartActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                // cancel stops further runs of this task only; the Timer that scheduled it is not
                // cancelled here.
                cancel();
            }
        }

    }
}
