/*
 * Runs a short startup pass with no layout and then closes itself. onCreate loads AppSettings and
 * sets AppSettings.selectedAll when the isSelectedAll preference is true. It then replaces the
 * photo notification alarm and gathers words from contacts and the user dictionary into
 * AppSettings.userWords. Last, it starts a background WordFileLoader for the selected language's
 * dictionary file and calls finish. The static instance field points at the live activity during
 * that pass and is cleared in onDestroy.
 */
package revel.app.fancykeyboard.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.util.Log;

import java.io.File;
import java.util.Calendar;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.service.ShowPhotoNotification;
import revel.app.fancykeyboard.task.WordFileLoader;

public class Revel_StartBootKeypadActivityGreen extends Activity {

    /**
     * Holds the most recently created instance until it is destroyed.
     */
    public static Revel_StartBootKeypadActivityGreen instance;

    // Replaces any pending photo notification alarm with a short repeating one or a daily one.
    @SuppressLint({"WrongConstant"})
    private void scheduleNotifications() {
        Log.v("SetAlaram", "Set notification");
        // Nothing is scheduled when neither photo flag is set, and any existing alarm then stays
        // as it was.
        if (AppSettings.isPhotoSet || AppSettings.isLandscapePhotoSet) {
            PendingIntent pendingIntent;
            AlarmManager alarmManager;
            long j;
            if (AppSettings.shortIntervalEnabled) {
                // notificationShown is reset in both branches whenever an alarm is rescheduled.
                AppSettings.notificationShown = false;
                Log.v("FiveMin", "Set notification");
                pendingIntent = PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(), ShowPhotoNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);
                alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                j = AppSettings.shortInterval;
                // Repeats every AppSettings.shortInterval milliseconds and wakes the device; the
                // return skips the daily branch.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, j, j, pendingIntent);
                return;
            }
            Log.v("SevenDay", "Set notification");
            AppSettings.notificationShown = false;
            pendingIntent = PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(), ShowPhotoNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);
            alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            Calendar calendar = Calendar.getInstance();
            // The first daily trigger starts from baseTime plus reminderDelay, and the AppSettings
            // clock fields then replace its time of day; after that the alarm repeats every 24
            // hours.
            calendar.setTimeInMillis(AppSettings.baseTime + AppSettings.reminderDelay);
            calendar.set(Calendar.HOUR_OF_DAY, AppSettings.reminderHour);
            calendar.set(Calendar.MINUTE, AppSettings.reminderMinute);
            calendar.set(Calendar.MINUTE, AppSettings.defaultMinute);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    /**
     * Adds each contact display name and each user dictionary word to AppSettings.userWords,
     * skipping any already present. An entry with a space is split on single spaces, so the
     * contact "Ann Lee" adds "Ann" and "Lee" separately. Each query sits in its own try, so a
     * failure in the contacts pass, such as a null cursor, is swallowed and the dictionary pass
     * still runs.
     */
    public void loadContactAndWordEntries() {
        try {
            Cursor query = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (query.getCount() > 0) {
                while (query.moveToNext()) {
                    String string = query.getString(query.getColumnIndex("display_name"));
                    if (string.contains(" ")) {
                        String[] split = string.split(" ");
                        for (String word : split) {
                            if (!AppSettings.userWords.contains(word)) {
                                AppSettings.userWords.add(word);
                            }
                        }
                    } else if (!AppSettings.userWords.contains(string)) {
                        AppSettings.userWords.add(string);
                    }
                }
            }
            query.close();
        } catch (Exception unused) {
        }
        try {
            Cursor wordCursor = getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null);
            while (wordCursor.moveToNext()) {
                String entry = wordCursor.getString(wordCursor.getColumnIndex("word"));
                if (entry.contains(" ")) {
                    String[] parts = entry.split(" ");
                    for (String word : parts) {
                        if (!AppSettings.userWords.contains(word)) {
                            AppSettings.userWords.add(word);
                        }
                    }
                } else if (!AppSettings.userWords.contains(entry)) {
                    AppSettings.userWords.add(entry);
                }
            }
            wordCursor.close();
        } catch (Exception unused2) {
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppSettings.appOpened = false;
        instance = this;
        AppSettings.loadSettings(this);
        // Only a stored true changes selectedAll; false or a missing key leaves whatever
        // loadSettings set.
        if (getSharedPreferences(AppSettings.prefsName, MODE_PRIVATE).getBoolean("isSelectedAll", false)) {
            AppSettings.selectedAll = true;
        }
        scheduleNotifications();
        try {
            loadContactAndWordEntries();
            try {
                String str = AppSettings.selectedLanguages.get(AppSettings.selectedLanguageIndex);
                // The dictionary name is the text before the first "(", or before the first "."
                // when there is none: "English(US)" gives "English" and "Hindi.txt" gives "Hindi".
                // With neither character, indexOf returns -1 and substring throws, which the outer
                // catch absorbs.
                str = str.substring(0, str.indexOf(!str.contains("(") ? "." : "(", 0));
                File file = new File(AppSettings.filesDirPath + "/dictionaries/" + str + ".txt");
                Log.d("main", "file exist? " + file.exists() + "  FilePAth: " + file.getAbsolutePath());
                if (file.exists()) {
                    // On isHoneycomb the loader runs on the shared thread pool rather than the
                    // default serial executor, so it does not wait behind other AsyncTasks.
                    if (AppSettings.isHoneycomb) {
                        new WordFileLoader(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File[]{file});
                    } else {
                        new WordFileLoader(getApplicationContext()).execute(new File[]{file});
                    }
                }
            } catch (NumberFormatException unused) {
                Log.d("main", "Numberformat exception");
            }
        } catch (Exception unused2) {
        }
        // finish runs after every outcome of the word loading, including swallowed exceptions.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still refers to this object, so a newer instance registered in the
        // meantime is kept.
        if (instance == this)
            instance = null;
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the transition when leaving or returning.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }
}
