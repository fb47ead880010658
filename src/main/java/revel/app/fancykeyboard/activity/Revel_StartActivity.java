/*
 * Serves as the launcher screen of a custom keyboard. On creation it stores storage paths, screen
 * metrics and dictionary locations in the static AppSettings holder and opens the shared
 * preferences. If the keyboard is not both enabled and the default input method, it sends the user
 * to a setup screen for a result. Background tasks copy bundled dictionaries and fill
 * AppSettings.dictionaryWords from the English asset, contact names and user-dictionary words;
 * those tasks read filesDirPath and keyboardImageFile, so they are started only after onCreate
 * sets them. Six image buttons open feature screens through onClick, and several of them also show
 * an interstitial ad that onResume reloads every time the screen comes back.
 */
package revel.app.fancykeyboard.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.UserDictionary;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.online.ListThemeActivityGreen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONArray;

import android.support.v4.app.ActivityCompat;

import revel.app.fancykeyboard.AdConfig;
import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.Utility.SerializationUtils;
import revel.app.fancykeyboard.data.KeyboardConfig;
import revel.app.fancykeyboard.service.SimpleGreenIME;
import revel.app.fancykeyboard.task.WordFileLoader;

public class Revel_StartActivity extends Activity implements View.OnClickListener {
    /**
     * Set once in onCreate by isDefaultKeyboard and isKeyboardEnabled; if either is false the
     * setup screen is launched.
     */
    boolean keyboardIsDefault;
    boolean keyboardIsEnabled;
    SharedPreferences prefs;
    /**
     * A single editor shared by onCreate and updateEmojiSupport. Puts are kept only when apply or
     * commit runs, so the put in updateEmojiSupport depends on the flush at the end of the
     * first-run block.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Static reference assigned in onCreate so that other classes can reach the running start
     * screen.
     */
    public static Activity currentActivity;
    String[] menuItems = {"Tell Your Friend", "Rate Us"};
    ImageView moreMenuButton;
    ImageView themeLayout;
    ImageView imageLayout;
    ImageView langLayout;
    ImageView fontLayout;
    ImageView dictionaryLayout;
    ImageView settingLayout;
    File keyboardImageFile;
    /**
     * Points to the external storage root when media is mounted, otherwise to the app's internal
     * files directory.
     */
    public static File tempPhotoFile;
    Typeface headerTypeface;
    /**
     * Tags the setup screen's result so onActivityResult can finish this activity when setup does
     * not return OK.
     */
    private int requestCode = 123;

    private InterstitialAd fbInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Requested together with request code 10 on API 23+ whenever hasPermissions reports that any
     * one of them is not granted.
     */
    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Configures the global ImageLoader singleton: thread priority 3, only one cached size per
     * image in memory, MD5-hashed disk cache file names, and LIFO order so the most recently
     * queued image is loaded first.
     */
    public static void initImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        imageLoader.init(config.build());
    }

    // Copies an asset file to the given destination
    void copyAsset(String assetName, File outFile) {
        // A failure to open the asset or the output file and a failure during copying both end in
        // the same toast. Both streams are closed only when read returns -1 at the end of the
        // asset.
        try {
            InputStream in = getAssets().open(assetName);
            FileOutputStream out = new FileOutputStream(outFile);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = in.read(buffer);
                    if (read == -1) {
                        in.close();
                        out.close();
                        return;
                    }
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Failed to copy english dictionary", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Failed to copy english dictionary", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @TargetApi(9)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_start_home_layout_green_original);
        AdSettings.addTestDevice("TEST_DEVICE_ID");
        initImageLoader(getApplicationContext());
        moreMenuButton = (ImageView) findViewById(R.id.moremenu);
        moreMenuButton.setOnClickListener(new StartMenuClickListener(this));
        // Usage-stats app ops exist from API 21, so older devices never see the usage-access
        // dialog.
        if (Build.VERSION.SDK_INT >= 21) {
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            // Any mode other than allowed, including default, shows the usage-access dialog.
            if (appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName()) != AppOpsManager.MODE_ALLOWED) {
                showPermissionDialog();
            }
        }
        headerTypeface = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        TextView hView = (TextView) findViewById(R.id.textHeader);
        hView.setTypeface(headerTypeface);
        // The dictionary is loaded only while the static word list is empty, so a re-created
        // activity in the same process reuses the words already in memory.
        if (AppSettings.dictionaryWords.size() < 1) {
            loadSelectedDictionary();
        }
        // isHoneycomb gates executeOnExecutor and SharedPreferences.Editor.apply, both of which
        // need API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            AppSettings.isHoneycomb = true;
        }
        // Photo folder goes to external storage when available, else to internal files
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
            try {
                // getExternalFilesDir can return null, for example when storage is unavailable.
                // The resulting exception is caught and the internal files path is used instead.
                AppSettings.sdPath = getExternalFilesDir(null).getAbsolutePath().toString() + "/.MyPhotoKeyboardFolder/";
            } catch (Exception e) {
                AppSettings.sdPath = getFilesDir().getAbsolutePath().toString() + "/.MyPhotoKeyboardFolder/";
            }
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpeg");
            AppSettings.sdPath = getFilesDir().getAbsolutePath().toString() + "/.MyPhotoKeyboardFolder/";
        }
        // Runtime permission requests exist only from API 23. The request is asynchronous and
        // onCreate continues whether or not the user grants it.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasPermissions(this, permissions)) {
                ActivityCompat.requestPermissions(this, permissions, 10);
            }
        }
        prefs = getSharedPreferences(AppSettings.prefsName, MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // mkdirs reports failure by returning false rather than throwing, so the fallback to
        // internal storage runs only when creating the folder throws.
        try {
            File file = new File(AppSettings.sdPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception ex) {
            AppSettings.sdPath = getFilesDir().getAbsolutePath().toString() + "/.MyPhotoKeyboardFolder/";
            File file = new File(AppSettings.sdPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        // The path is stored only on the first run, so later runs keep the path saved then even if
        // sdPath resolves differently.
        if (prefs.getBoolean("isFirst", true)) {
            prefsEditor.putString("sdpath", AppSettings.sdPath);
        }
        currentActivity = this;
        // apply writes asynchronously; commit, used below API 11, writes synchronously on this
        // thread.
        if (AppSettings.isHoneycomb) {
            prefsEditor.apply();
        } else {
            prefsEditor.commit();
        }
        AppSettings.loadSettings(this);
        // The screen size in pixels is kept in AppSettings for other components to read.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppSettings.screenWidth = dm.widthPixels;
        AppSettings.screenHeight = dm.heightPixels;
        AppSettings.filesDirPath = getFilesDir().getAbsolutePath();
        // LoadWordsTask checks this file and generates a default keyboard image when it does not
        // exist.
        keyboardImageFile = new File(AppSettings.filesDirPath + "/keyboard_image.png");
        File profileDirectory = new File(AppSettings.filesDirPath + "/dictionaries");
        if (!profileDirectory.exists()) {
            profileDirectory.mkdirs();
        }
        File engFile = new File(profileDirectory.getAbsolutePath() + "/English.txt");
        File hinFile = new File(profileDirectory.getAbsolutePath() + "/Hindi.txt");
        File spaFile = new File(profileDirectory.getAbsolutePath() + "/Spanish.txt");
        File araFile = new File(profileDirectory.getAbsolutePath() + "/Arabic.txt");
        // The copy task runs only on API 11+ and only while English.txt is missing; on older
        // devices loadEnglishDictionary still writes English.txt from the asset.
        if (!engFile.exists() && AppSettings.isHoneycomb) {
            new DictionaryCopyTask(this, engFile, hinFile, spaFile, araFile).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        // wordsLoaded is set by loadEnglishDictionary and again in onPostExecute, so the task is
        // started at most once per process after it succeeds.
        if (!AppSettings.wordsLoaded) {
            LoadWordsTask wTask = new LoadWordsTask();
            if (AppSettings.isHoneycomb) {
                wTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "load");
            } else {
                wTask.execute("load");
            }
        }
        keyboardIsEnabled = isKeyboardEnabled();
        keyboardIsDefault = isDefaultKeyboard();
        // The setup screen is launched for result with requestCode 123 if either check fails; a
        // result other than OK there finishes this screen.
        if (!keyboardIsEnabled || !keyboardIsDefault) {
            startActivityForResult(new Intent(getApplicationContext(), Revel_SetupKeyboardActivity.class), requestCode);
        }

        themeLayout = (ImageView) findViewById(R.id.ThemeLay);
        imageLayout = (ImageView) findViewById(R.id.ImageLay);
        langLayout = (ImageView) findViewById(R.id.LangLay);
        fontLayout = (ImageView) findViewById(R.id.FontLay);
        dictionaryLayout = (ImageView) findViewById(R.id.DictionaryLay);
        settingLayout = (ImageView) findViewById(R.id.SettingLay);
        themeLayout.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        langLayout.setOnClickListener(this);
        fontLayout.setOnClickListener(this);
        dictionaryLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        // The defaults must be loaded before the first-run block, which serializes fancyList and
        // fancyFontList into the preferences.
        KeyboardConfig.loadDefaults();
        // getBoolean reads the stored value, not the editor's pending puts, so this check still
        // sees true on the first run even after the earlier put of sdpath.
        if (prefs.getBoolean("isFirst", true)) {
            try {
                // If serialization throws, the IOException is ignored and FancyList is left unset.
                prefsEditor.putString("FancyList", SerializationUtils.serialize(KeyboardConfig.fancyList));
            } catch (IOException e) {
            }
            try {
                prefsEditor.putString("FancyFontList", new JSONArray(KeyboardConfig.fancyFontList).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            prefsEditor.putInt("theme_no", 0);
            prefsEditor.putBoolean("isSelectedAll", false);
            prefsEditor.putBoolean("staticTheme", false);
            prefsEditor.putString("selectedTheme", "0beauty_girl/beauty_girl 1.png");
            prefsEditor.putString("folderName", "0beauty_girl");
            prefsEditor.putInt("folderPosition", 0);
            prefsEditor.putString("packName", getPackageName());
            // isFirst is written as false in the same batch, so these defaults and the sdpath
            // write are applied only once, until the app data is cleared.
            prefsEditor.putBoolean("isFirst", false);
            prefsEditor.putInt("textColorCode", Color.WHITE);
            prefsEditor.putInt("tmpPos", 0);
            // Adds the emojisupport flag to the same pending editor, and the apply or commit below
            // flushes it.
            updateEmojiSupport();
            if (Build.VERSION.SDK_INT >= 11) {
                AppSettings.isHoneycomb = true;
            }
            if (AppSettings.isHoneycomb) {
                prefsEditor.apply();
            } else {
                prefsEditor.commit();
            }
        }
    }

    /**
     * Returns false at the first permission that is not granted. An empty array returns true, the
     * same as a null context or a null array.
     */
    public static boolean hasPermissions(Context _context, String... permission) {
        // A null context or null array counts as granted.
        if (_context != null && permission != null) {
            for (String p : permission) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(_context, p) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Matches on the package name inside the toString of the enabled list, so any enabled input
     * method from this package counts. For example, an entry that mentions this package makes the
     * method return true even if it is a different service class.
     */
    private boolean isKeyboardEnabled() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledImeList = imm.getEnabledInputMethodList();
        String enabledImeNameList = enabledImeList.toString();
        if (enabledImeNameList.contains(getApplicationContext().getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * DEFAULT_INPUT_METHOD holds a flattened "package/class" name. unflattenFromString returns
     * null when there is no slash, and equals(null) is false, so an unset default yields false.
     */
    private boolean isDefaultKeyboard() {
        ComponentName thisIme = new ComponentName(getApplicationContext(), SimpleGreenIME.class);
        ComponentName defaultIme = ComponentName.unflattenFromString(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
        if (thisIme.equals(defaultIme)) {
            return true;
        }
        return false;
    }

    /**
     * Emoji support is true from API 19 on. The result is stored in AppSettings and put into the
     * pending editor, which the caller flushes.
     */
    private void updateEmojiSupport() {
        TextView tv = new TextView(getApplicationContext());
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                AppSettings.emojiSupport = true;
            } else {
                AppSettings.emojiSupport = false;
            }
        } catch (Exception ex) {
            AppSettings.emojiSupport = false;
        }
        prefsEditor.putBoolean("emojisupport", AppSettings.emojiSupport);
    }

    /**
     * Creates the default keyboard image if it is missing and loads the English word list on a
     * background thread. onPostExecute then marks the words as loaded on the UI thread.
     */
    private class LoadWordsTask extends AsyncTask<String, String, String> {
        private String loadKey = "load";

        private LoadWordsTask() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            if (!keyboardImageFile.exists()) {
                AppSettings.createKeyboardImage(getApplicationContext(), 0);
            }
            loadEnglishDictionary();
            return this.loadKey;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String s) {
            AppSettings.wordsLoaded = true;
        }
    }

    /**
     * Turns the selected language name into a file name. For example, "English(US)" becomes
     * "English" and "Arabic.txt" becomes "Arabic", and both map to
     * filesDirPath/dictionaries/<name>.txt. The cut is made at the first "." found, so "a.b.txt"
     * becomes "a". When the file does not exist the method returns without loading anything. Only
     * NumberFormatException is caught here.
     */
    @TargetApi(11)
    private void loadSelectedDictionary() {
        try {
            String dFileName = AppSettings.selectedLanguageName;
            // Strip any "(...)" suffix or file extension from the dictionary name
            if (dFileName.contains("(")) {
                int i = dFileName.indexOf("(", 0);
                dFileName = dFileName.substring(0, i);
            } else if (dFileName.lastIndexOf(".") >= 0) {
                int i = dFileName.indexOf(".", 0);
                dFileName = dFileName.substring(0, i);
            }
            File seldFile = new File(AppSettings.filesDirPath + "/dictionaries/" + dFileName + ".txt");
            if (!seldFile.exists()) {
                return;
            }
            if (AppSettings.isHoneycomb) {
                // WordFileLoader receives the resolved file and runs on the thread pool on API
                // 11+, otherwise on the default serial executor.
                new WordFileLoader(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, seldFile);
            } else {
                new WordFileLoader(getApplicationContext()).execute(seldFile);
            }
        } catch (NumberFormatException e) {
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume creates new ad objects, replacing any interstitials loaded earlier, so the
        // show methods use the latest request.
        loadAdmobInterstitial();
        loadFbInterstitial();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void showPermissionDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Notification");
        alertDialog.setMessage("Android Lolipop needs special permission to work " + getResources().getString(R.string.app_name) + " App.\n\nWithout permission App Will Not Work properly.");
        alertDialog.setPositiveButton("Permissions", new UsageAccessDialogListener(this));
        alertDialog.setNegativeButton("Cancel", new DismissDialogListener(this));
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Opens the URI with ACTION_VIEW. If no app can handle it, ActivityNotFoundException is caught
     * and a toast is shown instead.
     */
    public void openUrl(String name) {
        Uri uri = Uri.parse(name);
        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on LoadWordsTask's background thread. English.txt is written from the asset only if it
     * is missing. The asset is then reopened because the first stream may already have been read
     * to its end.
     */
    public void loadEnglishDictionary() {
        try {
            InputStream ins = getAssets().open("english.txt");
            File engFile = new File(AppSettings.filesDirPath + "/dictionaries/English.txt");
            if (!engFile.getParentFile().exists()) {
                engFile.getParentFile().mkdirs();
            }
            if (!engFile.exists()) {
                FileOutputStream out = new FileOutputStream(engFile);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = ins.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
                out.flush();
                out.close();
            }
            ins.close();
            ins = getAssets().open("english.txt");
            // The flag is set before the list is filled, so a reader that checks it may see a
            // partially filled list.
            AppSettings.wordsLoaded = true;
            AppSettings.dictionaryWords.clear();
            // Contact and user-dictionary words go in first, and every asset line is then appended
            // without a duplicate check, so a word from both sources can appear twice. An
            // IOException stops the read and leaves whatever was added so far.
            collectContactAndDictionaryWords();
            BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    AppSettings.dictionaryWords.add(line);
                } else {
                    reader.close();
                    ins.close();
                    return;
                }
            }
        } catch (IOException e) {
            return;
        }
    }

    /**
     * Handles contacts and the user dictionary in two separate try blocks, so a failure in the
     * first, such as a denied contacts permission or a null cursor, does not skip the second. Any
     * exception inside a block ends that source's pass.
     */
    public void collectContactAndDictionaryWords() {
        try {
            String stringToAdd = "";
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    stringToAdd = cursor.getString(cursor.getColumnIndex("display_name"));
                    // Names are split on single spaces. For example, "Ana Maria Lopez" adds "Ana",
                    // "Maria" and "Lopez", each only if it is not already in the list; a name
                    // without a space is added whole.
                    if (stringToAdd.contains(" ")) {
                        String[] arr = stringToAdd.split(" ");
                        for (int i = 0; i < arr.length; i++) {
                            // contains scans the list linearly, so the cost grows with the number
                            // of words times the number of contacts.
                            if (!AppSettings.dictionaryWords.contains(arr[i])) {
                                AppSettings.dictionaryWords.add(arr[i]);
                            }
                        }
                    } else if (!AppSettings.dictionaryWords.contains(stringToAdd)) {
                        AppSettings.dictionaryWords.add(stringToAdd);
                    }
                }
            } else {
                Log.d("main", "cursor getcount 0");
            }
            cursor.close();
        } catch (Exception ex) {
            Log.d("main", "getmobiledata exception " + ex);
        }
        try {
            String stringToAdd = "";
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(UserDictionary.Words.CONTENT_URI, null, null, null, null);
            // Unlike the contacts pass, there is no empty-cursor check; an empty result just
            // leaves the loop at once.
            while (cursor.moveToNext()) {
                stringToAdd = cursor.getString(cursor.getColumnIndex("word"));
                if (stringToAdd.contains(" ")) {
                    String[] arr = stringToAdd.split(" ");
                    for (int i = 0; i < arr.length; i++) {
                        if (!AppSettings.dictionaryWords.contains(arr[i])) {
                            AppSettings.dictionaryWords.add(arr[i]);
                        }
                    }
                } else if (!AppSettings.dictionaryWords.contains(stringToAdd)) {
                    AppSettings.dictionaryWords.add(stringToAdd);
                }
            }
            cursor.close();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A new AdMob interstitial is created and its load is requested on every call. The listener is
     * attached after loadAd, on the same object.
     */
    public void loadAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
        admobInterstitial.setAdListener(new AdmobInterstitialListener(this));
    }

    /**
     * The listener is set before loading, so every load event reaches InterstitialAdLogListener.
     */
    public void loadFbInterstitial() {
        fbInterstitial = new InterstitialAd(this, AdConfig.fbInterstitialId);
        fbInterstitial.setAdListener(new InterstitialAdLogListener(this));
        fbInterstitial.loadAd();
    }

    public void showAdmobInterstitial() {
        // The ad is shown only once it has finished loading; otherwise the call just logs, and the
        // screen opened by onClick still appears.
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        } else {
            Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
        }
    }

    public void showFbInterstitial() {
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        } else {
            Log.d("Tag FB", "Interstitial ad is not loaded or not ready to be displayed!");
        }
    }

    // Closes the app when the keyboard setup screen returns without success
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than OK from the setup screen
        // (this.requestCode, 123) finishes this activity, so the home screen stays open only once
        // setup succeeds. Request 7 (the image screen) enters this block even when it returns OK.
        if (resultCode != RESULT_OK || requestCode == 7) {
            if (requestCode == this.requestCode && resultCode != RESULT_OK) {
                finish();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == this.requestCode && resultCode != RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Fonts and dictionary show the AdMob interstitial, theme and settings show the other
        // network's ad, and the language and image buttons show none. Theme and image screens are
        // started with request codes 6 and 7. onActivityResult finishes this activity only for
        // code 123, so results for 6 and 7 just pass to the superclass.
        switch (v.getId()) {
            case R.id.FontLay:
                Intent fontIntent = new Intent(getApplicationContext(), Revel_FontLoadActivity.class);
                fontIntent.putExtra("fontflg", false);
                startActivity(fontIntent);
                showAdmobInterstitial();
                break;
            case R.id.LangLay:
                startActivity(new Intent(this, Revel_LangaugeActivity.class));
                break;
            case R.id.ThemeLay:
                // showFbInterstitial runs right after the theme list is started; if no ad is ready
                // it only logs.
                startActivityForResult(new Intent(getApplicationContext(), ListThemeActivityGreen.class), 6);
                showFbInterstitial();
                break;
            case R.id.ImageLay:
                Intent intentImage = new Intent(getApplicationContext(), Revel_ImagesActivity.class);
                intentImage.putExtra("NotificationFlg", false);
                // Request code 7 makes onActivityResult enter its first branch even when the image
                // screen returns OK.
                startActivityForResult(intentImage, 7);
                break;
            case R.id.DictionaryLay:
                startActivity(new Intent(this.getApplicationContext(), Revel_DictionaryActivity.class));
                showAdmobInterstitial();
                break;
            case R.id.SettingLay:
                Intent settingsIntent = new Intent(this, Revel_SettingKeyboardActivity.class);
                settingsIntent.putExtra("backflg", false);
                startActivity(settingsIntent);
                showFbInterstitial();
                break;
        }
    }
}
