/*
 * Handles a theme-change broadcast by choosing the next theme and its text and hint colors,
 * storing them in AppSettings statics and shared preferences. Online themes either advance the
 * stored number when the intent marks an alarm, or take package, number and colors from the
 * intent. Local themes step through the files of an asset folder. context and selectedPosition
 * stay in fields so the image tasks started here can read them on their background threads. All
 * preference writes share one editor and are saved only at the end.
 */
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
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.IOException;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.service.SimpleGreenIME;

public class Revel_ThemeSelectReceiver extends BroadcastReceiver {

    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    boolean isOnline;
    boolean fromAlarm;
    /**
     * Set only on the local branch; it indexes themeColorCodes and is the position
     * LocalThemeLoadTask loads.
     */
    int selectedPosition;
    boolean staticTheme;

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @SuppressLint("StaticFieldLeak")
    public void onReceive(Context context, Intent intent) {
        prefs = context.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        this.context = context;
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        AppSettings.screenWidth = displaymetrics.widthPixels;
        AppSettings.screenHeight = displaymetrics.heightPixels;
        int themeNo;
        editor = prefs.edit();
        editor.putBoolean("isColorCodeChange", false);
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        isOnline = intent.getBooleanExtra("isOnline", false);
        fromAlarm = intent.getBooleanExtra("fromAlarm", false);
        if (isOnline) {
            AppSettings.onlineThemeSelected = true;
            if (fromAlarm) {
                // The number wraps: with onlineThemeCount 5 and onlineThemeNo 4, it becomes 5,
                // then resets both themeNo and onlineThemeNo to 0.
                themeNo = ++AppSettings.onlineThemeNo;
                if (themeNo >= AppSettings.onlineThemeCount)
                    themeNo = AppSettings.onlineThemeNo = 0;
                // Images are reloaded only when isAllRepeat is stored true; the theme numbers
                // below are written either way.
                boolean isAllRepeat = prefs.getBoolean("isAllRepeat", false);
                if (isAllRepeat) {
                    OnlineThemeLoadTask onlineThemeLoadTask = new OnlineThemeLoadTask(Revel_ThemeSelectReceiver.this);
                    onlineThemeLoadTask.execute();
                }
                editor.putInt("theme_no", themeNo);
                editor.putInt("onlineSelectedThemeNo", themeNo);
                editor.putInt("selectedThemeNoOnline", themeNo);

                // The color is the centre pixel of the theme's colorcode.png. If decodeFile
                // returns null, getPixel throws, the exception is caught, and code stays -1.
                int code = -1;
                try {
                    Bitmap colorImage = BitmapFactory.decodeFile(AppSettings.onlineThemePackageName + "/theme" + themeNo + "/colorcode.png");
                    code = colorImage.getPixel(colorImage.getWidth() / 2, colorImage.getHeight() / 2);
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

                // Photo images are reloaded only when the photochange preference is true.
                boolean ispicchanged = prefs.getBoolean("photochange", false);
                if (ispicchanged) {
                    PhotoThemeLoadTask photoThemeLoadTask = new PhotoThemeLoadTask(Revel_ThemeSelectReceiver.this);
                    photoThemeLoadTask.execute();
                }
            }
        } else {
            // Advances the stored local number, then wraps against the folder's file count. With
            // theme_no 2 and three files, 3 reaches 3, so themeNo becomes 0.
            themeNo = prefs.getInt("theme_no", 0);
            themeNo++;
            int assetPosition = prefs.getInt("folderPosition", 0);
            String assetLocation = prefs.getString("folderName", "1glass");
            staticTheme = prefs.getBoolean("staticTheme", false);

            int numOfFiles = 0;
            // If listing fails, numOfFiles stays 0, so the check below always resets themeNo to 0.
            try {
                numOfFiles = context.getAssets().list(assetLocation).length;
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (themeNo >= numOfFiles)
                themeNo = 0;
            editor.putInt("theme_no", themeNo);
            // folderPosition offsets the index: position 2 with themeNo 3 gives selectedPosition
            // 17, and any value other than 1 or 2 adds nothing.
            switch (assetPosition) {
                case 1:
                    selectedPosition = themeNo + 7;
                    break;
                case 2:
                    selectedPosition = themeNo + 14;
                    break;
                default:
                    selectedPosition = themeNo;
                    break;
            }
            editor.putInt("tmpPos", selectedPosition);
            boolean isAllRepeat = prefs.getBoolean("isAllRepeat", false);
            // The task starts after selectedPosition is assigned, because its background load
            // reads that field.
            if(isAllRepeat) {
                LocalThemeLoadTask localThemeLoadTask = new LocalThemeLoadTask(Revel_ThemeSelectReceiver.this);
                localThemeLoadTask.execute();
            }
            AppSettings.themeNo = themeNo;
            // selectedPosition must lie within themeColorCodes, or this lookup throws.
            AppSettings.textColorCode = SimpleGreenIME.themeColorCodes[selectedPosition];
            AppSettings.hintColorCode = SimpleGreenIME.themeColorCodes[selectedPosition];
            editor.putBoolean("onlineThemeSelected", false);
            editor.putInt("textColorCode",AppSettings.textColorCode);
            editor.putInt("hintColorCode",AppSettings.hintColorCode);
            AppSettings.onlineThemeSelected = false;

        }

        // apply saves in the background and commit saves synchronously; the flag chooses between
        // them, and none of the puts above persist until this point.
        if(AppSettings.isHoneycomb) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
