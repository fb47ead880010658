/*
 * Timer task whose each run asks its ShowPhotoNotification service to try showing the reminder,
 * then logs one line.
 */
package revel.app.fancykeyboard.service;

import android.util.Log;

import java.util.TimerTask;

class NotificationTask extends TimerTask {
    final ShowPhotoNotification service;

    NotificationTask(ShowPhotoNotification showNotification) {
        service = showNotification;
    }

    @Override
    public void run() {
        service.showReminder();
        Log.e("Log", "Running");
    }
}
