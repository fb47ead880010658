/*
 * Started service that polls on its own Timer thread through a NotificationTask until this
 * keyboard is both enabled and the default input method. On success it posts a notification that
 * opens Revel_ImagesActivity, vibrates, replaces any earlier alarm with a daily repeating one
 * whose PendingIntent restarts this same service, saves the first alarm time and a flag in shared
 * preferences, and stops both itself and its Timer. Polls made before both checks pass have no
 * effect.
 */
package revel.app.fancykeyboard.service;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.activity.Revel_ImagesActivity;

/**
 * ShowPhotoNotification
 * This service checks every two seconds whether the keyboard is enabled and selected as default.
 * Once it is, it shows the photo notification, schedules the next alarm and stops itself.
 */
public class ShowPhotoNotification extends Service {
    /**
     * Created in onCreate and cancelled both after a shown notification and in onDestroy.
     */
    private Timer timer;
    /**
     * A TimerTask can be scheduled only once, so each service instance schedules this single task
     * once in onCreate.
     */
    TimerTask notificationTask = new NotificationTask(this);

    /**
     * Substring match: the enabled list's string form is searched for the package name, so any
     * entry whose text contains it counts.
     */
    private boolean isKeyboardEnabled() {
        if (((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList().toString().contains(getApplicationContext().getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Reads the secure setting holding the default input method as a flattened component name and
     * compares it with SimpleGreenIME's component; any other keyboard gives false.
     */
    private boolean isDefaultKeyboard() {
        if (new ComponentName(getApplicationContext(), SimpleGreenIME.class).equals(ComponentName.unflattenFromString(Settings.Secure.getString(getApplicationContext().getContentResolver(), "default_input_method")))) {
            return true;
        }
        return false;
    }

    /**
     * Called on the Timer thread, not the main thread, every time NotificationTask runs.
     */
    @TargetApi(9)
    public void showReminder() {
        if (isKeyboardEnabled()) {
            if (isDefaultKeyboard()) {
                Intent intent = new Intent(this, Revel_ImagesActivity.class);
                intent.putExtra("NotificationFlg", true);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                builder.setAutoCancel(true);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this
                // activity and refreshes its extras with the current ones.
                builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                builder.setContentTitle(getResources().getString(R.string.app_name));
                builder.setContentText(getResources().getString(R.string.photosetNotificationText));
                builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setTicker(getResources().getString(R.string.app_name));
                builder.setWhen(System.currentTimeMillis());

                // Posting under a fixed id replaces an earlier notification with the same id
                // rather than adding another.
                notificationManager.notify(AppSettings.notificationId, builder.build());

                PendingIntent service;
                AlarmManager alarmManager;
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(400);

                // FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent, so the alarm
                // always holds a fresh one for this service.
                service = PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(), ShowPhotoNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);

                SharedPreferences.Editor edit = getSharedPreferences(AppSettings.prefsName, MODE_PRIVATE).edit();
                alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // Cancelling first removes any alarm set with a matching intent, so one repeating
                // alarm remains.
                alarmManager.cancel(service);

                // With alarmDelay of 60000, for example, the first alarm fires one minute from now
                // and then repeats once a day.
                AppSettings.nextAlarmTime = System.currentTimeMillis() + AppSettings.alarmDelay;

                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, AppSettings.nextAlarmTime, AlarmManager.INTERVAL_DAY, service);
                // Recomputed from a second clock read, so the stored value can be a few
                // milliseconds later than nextAlarmTime.
                edit.putLong("tomorrowMili", System.currentTimeMillis() + AppSettings.alarmDelay);
                Log.d("main", "millisecond" + (System.currentTimeMillis() + AppSettings.alarmDelay));
                edit.putBoolean("fiveMinNoti", true);

                if (AppSettings.isHoneycomb) {
                    edit.apply();
                }
                edit.commit();

                AppSettings.onNotificationShown(getApplicationContext());

                // Stopping the service leads to onDestroy; cancelling the Timer here keeps further
                // polls from running on its thread.
                stopService(new Intent(getApplicationContext(), ShowPhotoNotification.class));
                timer.cancel();
                Log.i("ShowNotification", "Notification created");
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started rather than bound, so binding yields no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        // First poll two seconds after creation, then every two seconds until the Timer is
        // cancelled.
        timer.schedule(notificationTask, 2000, 2000);
    }

    @Override
    public void onDestroy() {
        // Stops the polling thread when the service is stopped before the keyboard is both enabled
        // and default.
        timer.cancel();
        super.onDestroy();
    }
}
