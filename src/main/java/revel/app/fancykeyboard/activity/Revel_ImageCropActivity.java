/*
 * Lets the user crop the photo stored at Revel_ImagesActivity.tempPhotoFile to the keyboard's
 * shape and saves it as the portrait or landscape keyboard background. onCreate fills in default
 * keyboard heights, loads the photo and fixes the crop aspect from the flg extra. The save button
 * starts SaveCroppedImageTask, which scales the crop and writes a PNG off the main thread. Its
 * onPostExecute then deletes the temp photo, sets the matching photo flag, schedules the repeating
 * photo notification and finishes with RESULT_OK.
 */
package revel.app.fancykeyboard.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.edmodo.cropper.CropImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.Calendar;

import lib.ui.widget.dialog.ColoredProgressDialog;
import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.service.ShowPhotoNotification;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Revel_ImageCropActivity extends Activity implements
        View.OnClickListener {
    CropImageView cropView;
    boolean isPortrait = true;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_image_crop_green);
        SharedPreferences prefs = getSharedPreferences(AppSettings.prefsName , MODE_PRIVATE);
        editor = prefs.edit();
        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppSettings.screenWidth = metrics.widthPixels;
        AppSettings.screenHeight = metrics.heightPixels;
        // -1 marks an unset height. The defaults use the current orientation's metrics: on a
        // 1080x1920 portrait screen the portrait keyboard gets 1920/3 = 640 px and the landscape
        // one 1080/2 = 540 px.
        int defaultHeight = outMetrics.heightPixels / 3;
        int defaultHeightLand = outMetrics.widthPixels / 2;
        if (AppSettings.keyboardHeight == -1) {
            AppSettings.keyboardHeight = defaultHeight;
        }
        if (AppSettings.keyboardHeightLand == -1) {
            AppSettings.keyboardHeightLand = defaultHeightLand;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(Revel_ImagesActivity.tempPhotoFile
                .getAbsolutePath());
        findViewById(R.id.BackButton).setOnClickListener(
                new ImageCropBackListener(Revel_ImageCropActivity.this));
        Bundle bundle = getIntent().getExtras();
        // flg true selects landscape; if the intent had no extras, getExtras() would be null and
        // this line would throw.
        boolean flag = bundle.getBoolean("flg");
        if (flag) {
            isPortrait = false;
        } else {
            isPortrait = true;
        }
        this.cropView = (CropImageView) findViewById(R.id.imageView1);
        // Portrait crops are fixed at 10:7 and landscape crops at 10:4, so the landscape crop is
        // wider and flatter before scaling.
        this.cropView.setFixedAspectRatio(true);
        if (isPortrait) {
            this.cropView.setAspectRatio(10, 7);
        } else {
            this.cropView.setAspectRatio(10, 4);
        }
        this.cropView.setImageBitmap(bitmap);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.save_btn:
                // getCroppedImage() runs on the main thread; only the scaling and the file write
                // happen in the task.
                SaveCroppedImageTask saveTask = new SaveCroppedImageTask(
                        this.cropView.getCroppedImage());
                // When AppSettings.isHoneycomb is set, the task runs on the shared thread pool
                // rather than the default executor.
                if (AppSettings.isHoneycomb) {
                    saveTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    saveTask.execute(new Void[0]);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    class SaveCroppedImageTask extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;
        /**
         * Created in onPreExecute and dismissed in onPostExecute, which AsyncTask runs on the main
         * thread before and after doInBackground.
         */
        ColoredProgressDialog progressDialog;

        public SaveCroppedImageTask(Bitmap paramBitmap) {
            this.bitmap = paramBitmap;
        }

        protected Void doInBackground(Void[] paramArrayOfVoid) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            AppSettings.screenWidth = metrics.widthPixels;
            AppSettings.screenHeight = metrics.heightPixels;
            // Landscape is scaled to screenHeight wide, the long side when measured in portrait.
            // On 1080x1920 that gives a portrait image of 1080 x keyboardHeight and a
            // landscape image of 1920 x keyboardHeightLand.
            File portrait = new File(getFilesDir()
                    .getAbsolutePath() + "/keyboard_image.png");
            File landscape = new File(getFilesDir()
                    .getAbsolutePath() + "/keyboard_image_land.png");
            try {
                if (isPortrait) {
                    // If scaling throws, the unscaled crop is written instead.
                    try {
                        bitmap = Bitmap.createScaledBitmap(bitmap,
                                AppSettings.screenWidth, AppSettings.keyboardHeight, false);
                    } catch (Exception e) {
                    }
                    FileOutputStream out = new FileOutputStream(portrait);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } else {
                    try {
                        bitmap = Bitmap.createScaledBitmap(bitmap, AppSettings.screenHeight,
                                AppSettings.keyboardHeightLand, false);
                    } catch (Exception e) {
                    }
                    FileOutputStream out = new FileOutputStream(landscape);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                }
                // Drops Picasso's cached copy of keyboard_image.png so that a later load reads the
                // file again.
                Picasso.with(getApplicationContext()).invalidate(
                        portrait);
            } catch (IOException localIOException) {
            }
            return null;
        }

        protected void onPostExecute(Void paramVoid) {
            if (Revel_ImagesActivity.tempPhotoFile.exists()) {
                Revel_ImagesActivity.tempPhotoFile.delete();
            }
            // Setting a photo for one orientation turns off that orientation's plain background
            // color, both in memory and in preferences.
            if (isPortrait) {
                AppSettings.isPhotoSet = true;
                editor.putBoolean("isPhotoSet", true);
                editor.putBoolean("ispotraitbgcolorchange", false);
                AppSettings.isPortraitBgColorChange = false;

            } else {
                AppSettings.isLandscapePhotoSet = true;
                editor.putBoolean("isLandScapePhotoSet", true);
                editor.putBoolean("islandscapebgcolorchange", false);
                AppSettings.isLandscapeBgColorChange = false;
            }
            // Called before the flush below because it adds CurrentMiliSeconds to the same editor.
            scheduleDailyNotification();
            if (AppSettings.isHoneycomb) {
                editor.apply();
            } else {
                editor.commit();
            }
            progressDialog.dismiss();
            setResult(RESULT_OK);
            finish();
            super.onPostExecute(paramVoid);
        }

        protected void onPreExecute() {
            progressDialog = new ColoredProgressDialog(Revel_ImageCropActivity.this,
                    "Saving...", getResources().getColor(
                    R.color.Dialog_title_bg_color));
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }
    }

    private void scheduleDailyNotification() {
        // FLAG_CANCEL_CURRENT together with cancel() replaces any earlier alarm for
        // ShowPhotoNotification, so each save leaves a single repeating alarm.
        PendingIntent localPendingIntent = PendingIntent.getService(
                getApplicationContext(), 0, new Intent(
                        getApplicationContext(), ShowPhotoNotification.class),
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        manager.cancel(localPendingIntent);
        // The date comes from now plus AppSettings.notificationDelay; the hour and minute are then
        // overwritten with configured values while the seconds are kept. If that time has already
        // passed, AlarmManager fires at once, then every 24 hours (86,400,000 ms).
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis()
                + AppSettings.notificationDelay);
        editor.putLong("CurrentMiliSeconds",
                System.currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY, AppSettings.notificationHour);
        cal.set(Calendar.MINUTE, AppSettings.notificationMinute);
        cal.set(Calendar.MINUTE, AppSettings.notificationMinuteOverride);
        manager.setRepeating(AlarmManager.RTC_WAKEUP,
                cal.getTimeInMillis(), 1000 * 60 * 60 * 24,
                localPendingIntent);
    }
}
