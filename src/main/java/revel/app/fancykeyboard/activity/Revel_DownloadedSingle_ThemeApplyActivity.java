/*
 * Shows one downloaded theme pack and lets the user apply it as the keyboard theme. onCreate trims
 * the pack path from the launching intent, lists the pack's themethumb folder, builds a title from
 * the folder name and previews the first thumbnail. It marks that thumbnail as applied when it
 * matches the stored selectedTheme. onClick writes the pack into the shared preferences and reads
 * a text color from the pack. It then either broadcasts KEYBOARD_THEME_CHANGED and finishes or,
 * when a custom photo or background color is active, hands the broadcast intent to the listeners
 * of a Yes/No dialog.
 */
package revel.app.fancykeyboard.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import com.online.PackageImageLoader;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

public class Revel_DownloadedSingle_ThemeApplyActivity extends Activity implements
        View.OnClickListener {
    Typeface typeface;
    PackageImageLoader themeImageLoader;
    String packPath;
    String[] themeThumbs;
    ArrayList<String> thumbnailPaths = new ArrayList<String>();
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    boolean isApplying;
    String[] shareOptions = { "Tell Your Friend", "Rate Us" };
    Bitmap keyboardImage = null;
    ImageView checkIcon;
    ImageButton applyButton;
    ImageView themePreview;
    boolean isAllSelected;
    TextView titleText;
    /**
     * Assigned in onCreate, so it points at the most recently created instance of this screen.
     */
    public static Revel_DownloadedSingle_ThemeApplyActivity instance;
    String keyboardImagePath = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_apply);

        TextView txt_download = (TextView) findViewById(R.id.keyboardstyletext);
        txt_download.setTypeface(Typeface.createFromAsset(getAssets(),
                "book.otf"));
        typeface = Typeface.createFromAsset(getAssets(),
                "AvenirLTStd-Medium.otf");
        packPath = getIntent().getStringExtra("packName")
                .toString();
        // The packName extra must contain a '/'; everything from the last slash on is dropped, so
        // "/themes/beauty girl/thumb.png" gives packPath "/themes/beauty girl", the pack folder
        // that every later file path is built from.
        packPath = packPath.substring(0, packPath.lastIndexOf("/"));
        findViewById(R.id.BackButton).setOnClickListener(
                new DownloadedThemeBackListener(Revel_DownloadedSingle_ThemeApplyActivity.this));
        instance = this;
        themeImageLoader = new PackageImageLoader(instance, packPath);
        prefs = getSharedPreferences(AppSettings.prefsName , MODE_PRIVATE);
        editor = prefs.edit();
        isAllSelected = prefs.getBoolean("isSelectedAll", false);
        String folderName = prefs.getString("folderName",
                "0beauty_girl");
        // The stored select-all flag is kept only when it was saved for this very pack folder and
        // AppSettings.forceDeselectAll is off; in any other case it is cleared for this screen.
        if (isAllSelected == true && packPath.equals(folderName)
                && AppSettings.forceDeselectAll == false) {
            isAllSelected = true;
        } else {
            isAllSelected = false;
        }

        // Index 0 of the result is whichever file listFiles returned first; that same path is
        // previewed, compared with selectedTheme and stored on apply.
        themeThumbs = listThemeFilePaths("themethumb");

        for (String mypack : themeThumbs) {
            thumbnailPaths.add(mypack);
        }

        String selectedTheme = prefs.getString("selectedTheme", "");

        // A keyboard_image.png already saved in the app's files dir is decoded into keyboardImage
        // at full 32-bit color; without the file, keyboardImage and keyboardImagePath stay null.
        File keyboardImageFile = new File(getFilesDir().getAbsolutePath()
                + "/keyboard_image.png");

        if (keyboardImageFile.exists()) {
            keyboardImagePath = getFilesDir().getAbsolutePath()
                    + "/keyboard_image.png";
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            keyboardImage = BitmapFactory.decodeFile(keyboardImagePath, options);
        }

        checkIcon = (ImageView) findViewById(R.id.iv_checkbox);
        themePreview = (ImageView) findViewById(R.id.ivTheme);
        applyButton = (ImageButton) findViewById(R.id.ApplyTheme);

        titleText = (TextView) findViewById(R.id.keyboardstyletext);
        String packName = packPath;
        // Prefixing "0" puts the folder's first real letter at index 1, where the capitalising
        // code below expects it.
        packName = "0" + packName.substring(packName.lastIndexOf("/") + 1,
                packPath.length());

        try {
            // Title case by hand: "0beauty girl" yields "B", "eauty", a space, "G" and "irl",
            // giving "Beauty Girl Theme"; only the first letter and the letter after the last
            // space are raised. Without a space, "0neon" becomes "Neon Theme".
            if (packName.contains(" ")) {
                packName = packName.toUpperCase()
                        .subSequence(1, 2).toString()
                        + packName.substring(2, packName.lastIndexOf(" "))
                        + " "
                        + packName.substring(packName.lastIndexOf(" ") + 1,
                        packName.lastIndexOf(" ") + 2).toUpperCase()
                        + packName.substring(packName.lastIndexOf(" ") + 2,
                        packName.length()) + " Theme";
                titleText.setText(packName);
            } else {
                packName = packName.toUpperCase()
                        .subSequence(1, 2).toString()
                        + packName.substring(2, packName.length()) + " Theme";
                titleText.setText(packName);
            }
        } catch (Exception e) {
            packName = "Keyboard Theme";
            titleText.setText(packName);
        }

        applyButton.setOnClickListener(this);

        // If the stored selectedTheme equals this pack's first thumbnail, the pack is already
        // applied, so the check mark shows and the apply button is disabled.
        if (selectedTheme.equals(thumbnailPaths.get(0))) {
            checkIcon.setVisibility(View.VISIBLE);
            applyButton.setEnabled(false);
            applyButton.setClickable(false);
        } else {
            checkIcon.setVisibility(View.GONE);
        }

        themeImageLoader
                .displayImage(thumbnailPaths.get(0), themePreview);
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(getApplicationContext(),
                "Successfully Applied This Theme.", Toast.LENGTH_SHORT).show();
        // The button is disabled and the check shown before anything is saved, so a second tap on
        // this screen cannot repeat the apply.
        applyButton.setEnabled(false);
        applyButton.setClickable(false);
        checkIcon.setVisibility(View.VISIBLE);
        isAllSelected = false;
        isApplying = true;
        isApplying = false;
        // These writes hold for both outcomes below and are flushed before the dialog can appear.
        // The pack becomes the current folder and selection, and key and top background alpha are
        // reset to fully opaque 255, both in AppSettings and in preferences.
        editor.putBoolean("isColorCodeChange", false);
        editor.putBoolean("isSelectedAll", isAllSelected);
        editor.putBoolean("staticTheme", false);
        editor.putString("packName", packPath);
        editor.putString("folderName", packPath);
        AppSettings.keyTrans = 255;
        editor.putInt("KeyTrans", 0xff);
        editor.putInt("transparentTopbg", 0xff);
        AppSettings.topBgTrans = 255;
        editor.putString("selectedTheme", thumbnailPaths.get(0));
        // apply() writes asynchronously and is used when AppSettings.isHoneycomb is set; otherwise
        // commit() writes synchronously.
        if (AppSettings.isHoneycomb) {
            editor.apply();
        } else {
            editor.commit();
        }
        // Receivers of this broadcast get the pack path under three keys and theme number 0, which
        // matches the theme0 folder read below.
        final Intent themeChangedIntent = new Intent("KEYBOARD_THEME_CHANGED");
        themeChangedIntent.putExtra("isOnline", true);
        themeChangedIntent.putExtra("isSelectAll", false);
        themeChangedIntent.putExtra("onlineSelectedPackageName", packPath);
        themeChangedIntent.putExtra("packName", packPath);
        themeChangedIntent.putExtra("folderName", packPath);
        themeChangedIntent.putExtra("onlineSelectedThemeNo", 0);

        // Text color defaults to opaque white (0xFFFFFFFF) and is replaced by the pixel at the
        // centre of theme0/colorcode.png. If the file is missing, decodeFile returns null and
        // getPixel throws into the empty catch, leaving white.
        int code = 0xFFFFFFFF;
        Bitmap colorCodeImage = null;
        try {
            colorCodeImage = BitmapFactory.decodeFile(packPath
                    + "/" + "theme0" + "/colorcode.png");
            code = colorCodeImage.getPixel(
                    colorCodeImage.getWidth() / 2,
                    colorCodeImage.getHeight() / 2);
        } catch (Exception e) {
        }

        themeChangedIntent.putExtra("textColorCode", code);

        // When any custom portrait or landscape photo or background color is set, the user chooses
        // whether to reset it. The dialog cannot be cancelled, and in this branch this method does
        // not broadcast: the intent goes to the two listeners instead.
        if (AppSettings.isPhotoSet
                || AppSettings.isLandscapePhotoSet || AppSettings.isPortraitBgColorChange
                || AppSettings.isLandscapeBgColorChange) {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(false);
            dialog.setMessage(R.string.Alert_string).setPositiveButton("Yes",
                    new DownloadedThemeResetListener(
                            Revel_DownloadedSingle_ThemeApplyActivity.this, themeChangedIntent))
                    .setNegativeButton("No",
                            new DownloadedThemeApplyListener(Revel_DownloadedSingle_ThemeApplyActivity.this,
                                    themeChangedIntent)).show();
        } else {
            // No custom background is active in this branch. Both background-color flags are
            // cleared in memory and in preferences, the photo flags end cleared, and photochange
            // is set before the second flush and the broadcast.
            AppSettings.isPortraitBgColorChange = false;
            editor.putBoolean("ispotraitbgcolorchange", false);
            AppSettings.isLandscapeBgColorChange = false;
            editor.putBoolean("islandscapebgcolorchange", false);
            if (AppSettings.isPhotoSet
                    || AppSettings.isLandscapePhotoSet) {
                if (AppSettings.isLandscapePhotoSet) {
                    AppSettings.isPhotoSet = false;
                    editor.putBoolean("isPhotoSet", false);
                } else {
                    AppSettings.isLandscapePhotoSet = false;
                    editor.putBoolean("isLandScapePhotoSet", false);
                }
            } else {
                AppSettings.isPhotoSet = false;
                AppSettings.isLandscapePhotoSet = false;
                editor.putBoolean("isPhotoSet", false);
                editor.putBoolean("isLandScapePhotoSet", false);

            }
            editor.putBoolean("photochange", true);
            if (AppSettings.isHoneycomb) {
                editor.apply();
            } else {
                editor.commit();
            }
            sendBroadcast(themeChangedIntent);
            finish();
        }
        // Runs in both branches, right after the dialog is shown, because show() does not wait for
        // an answer.
        AppSettings.themeApplyState = 0;
    }

    private String[] listThemeFilePaths(String themeDir) {
        File folder;
        // Holds at most seven paths; unfilled slots stay null, and a folder that is missing or not
        // a directory yields all nulls. An eighth file throws inside the try, and the first seven
        // stay stored.
        String[] files = new String[7];
        int i = 0;
        try {
            folder = new File(packPath + "/" + themeDir);
            if (folder.exists() && folder.isDirectory()) {
                File[] list = folder.listFiles();
                for (File f : list) {
                    files[i] = f.getAbsolutePath().toString();
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }
}
