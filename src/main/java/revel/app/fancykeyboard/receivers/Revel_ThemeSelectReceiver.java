package revel.app.fancykeyboard.receivers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.service.SimpleGreenIME;

/**
 * Applies or advances the keyboard theme on each broadcast: an online theme when "isOnline" is
 * set, otherwise the next bundled asset theme.
 */
public class Revel_ThemeSelectReceiver extends BroadcastReceiver {

    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    boolean isOnline;
    boolean fromAlarm;
    int selectedPosition;
    boolean staticTheme;

    @Override
    @TargetApi(9)
    @SuppressLint("StaticFieldLeak")
    public void onReceive(Context context, Intent intent) {
        prefs = context.getSharedPreferences(AppSettings.prefsName, 0);
        this.context = context;
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        // Screen size is refreshed on every broadcast, before any image load task starts.
        AppSettings.screenWidth = displaymetrics.widthPixels;
        AppSettings.screenHeight = displaymetrics.heightPixels;
        int tmp_conf;
        editor = prefs.edit();
        editor.putBoolean("isColorCodeChange", false);
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        isOnline = intent.getBooleanExtra("isOnline", false);
        fromAlarm = intent.getBooleanExtra("fromAlarm", false);
        if (isOnline) {
            AppSettings.onlineThemeSelected = true;
            if (fromAlarm) {
                // Alarm broadcasts step to the next online theme and wrap to 0 at
                // onlineThemeCount; with 5 themes, theme 4 goes to 0.
                tmp_conf = ++AppSettings.onlineThemeNo;
                if (tmp_conf >= AppSettings.onlineThemeCount)
                    tmp_conf = AppSettings.onlineThemeNo = 0;
                boolean isAllRepeat = prefs.getBoolean("isAllRepeat", false);
                if (isAllRepeat) {
                    OnlineThemeLoadTask ald = new OnlineThemeLoadTask(Revel_ThemeSelectReceiver.this);
                    ald.execute();
                }
                editor.putInt("theme_no", tmp_conf);
                editor.putInt("onlineSelectedThemeNo", tmp_conf);
                editor.putInt("selectedThemeNoOnline", tmp_conf);

                int code = -1;
                try {
                    // Text colour is the centre pixel of colorcode.png; if decoding fails, code
                    // stays -1.
                    Bitmap bb = BitmapFactory.decodeFile(AppSettings.onlineThemePackageName + "/theme" + tmp_conf + "/colorcode.png");
                    code = bb.getPixel(bb.getWidth() / 2, bb.getHeight() / 2);
                } catch (Exception e) {
                }

                AppSettings.hintColorCode = code;
                AppSettings.textColorCode = code;
                editor.putInt("textColorCode", code);
                editor.putInt("hintColorCode", code);
            } else {
                editor.putBoolean("onlineThemeSelected", true);
                editor.putBoolean("isSelectAll", intent.getBooleanExtra("isSelectAll", false));
                AppSettings.onlineThemePackageName = intent.getStringExtra("onlineSelectedPackageName");
                AppSettings.textColorCode = intent.getIntExtra("textColorCode",-1);
                AppSettings.hintColorCode = intent.getIntExtra("textColorCode", -1);
                AppSettings.onlineThemeNo = intent.getIntExtra("onlineSelectedThemeNo", 0);
                editor.putInt("textColorCode",AppSettings.textColorCode);
                editor.putInt("hintColorCode",AppSettings.hintColorCode);
                editor.putInt("onlineSelectedThemeNo", AppSettings.onlineThemeNo);

                editor.putInt("theme_no", AppSettings.onlineThemeNo);
                editor.putInt("selectedThemeNoOnline", AppSettings.onlineThemeNo);

                editor.putString("onlineSelectedThemePackageName", AppSettings.onlineThemePackageName);

                boolean ispicchanged = prefs.getBoolean("photochange", false);
                if (ispicchanged) {
                    PhotoThemeLoadTask photoThemeLoadTask = new PhotoThemeLoadTask(Revel_ThemeSelectReceiver.this);
                    photoThemeLoadTask.execute();
                }
            }
        } else {
            tmp_conf = prefs.getInt("theme_no", 0);
            // Steps to the next local theme and wraps to 0 past the folder's file count; an
            // unlistable folder counts as 0, so the index resets.
            tmp_conf++;
            int assetPosition = prefs.getInt("folderPosition", 0);
            String assetLocation = prefs.getString("folderName", "1glass");
            staticTheme = prefs.getBoolean("staticTheme", false);

            int numOfFiles = 0;
            try {
                numOfFiles = context.getAssets().list(assetLocation).length;
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (tmp_conf >= numOfFiles)
                tmp_conf = 0;
            editor.putInt("theme_no", tmp_conf);
            // Folder positions 1 and 2 shift the colour index by 7 and 14; theme 3 at position 2
            // gives 17.
            switch (assetPosition) {
                case 1:
                    selectedPosition = tmp_conf + 7;
                    break;
                case 2:
                    selectedPosition = tmp_conf + 14;
                    break;
                default:
                    selectedPosition = tmp_conf;
                    break;
            }
            editor.putInt("tmpPos", selectedPosition);
            boolean isAllRepeat = prefs.getBoolean("isAllRepeat", false);
            // The task reads selectedPosition from this receiver, so it is set before the task
            // starts.
            if(isAllRepeat) {
                LocalThemeLoadTask localThemeLoadTask = new LocalThemeLoadTask(Revel_ThemeSelectReceiver.this);
                localThemeLoadTask.execute();
            }
            AppSettings.themeNo = tmp_conf;
            AppSettings.textColorCode = SimpleGreenIME.themeColorCodes[selectedPosition];
            AppSettings.hintColorCode = SimpleGreenIME.themeColorCodes[selectedPosition];
            editor.putBoolean("onlineThemeSelected", false);
            editor.putInt("textColorCode",AppSettings.textColorCode);
            editor.putInt("hintColorCode",AppSettings.hintColorCode);
            AppSettings.onlineThemeSelected = false;

        }

        // All edits are written together: apply() saves in the background, commit() waits for the
        // write.
        if(AppSettings.isHoneycomb) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
