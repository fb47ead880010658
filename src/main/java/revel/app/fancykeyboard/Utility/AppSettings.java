/*
 * Holds the keyboard app's settings and typing state as static fields. loadSettings fills them
 * from the prefsName preferences, the files dir and the display, so needsInit reports true until
 * it has run once. The apply, save and load methods pick a source bitmap and pass it to
 * saveThemeImages. That bitmap comes either from a bundled asset folder or from a downloaded
 * pack's themethumb folder. saveThemeImages scales it to the keyboard's size, writes the portrait
 * and landscape PNGs and raises keyboardChanged. The remaining methods help with picked gallery
 * pictures, word suggestions, modes chosen by keyboardType, and dp conversion.
 */
package revel.app.fancykeyboard.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

import revel.app.fancykeyboard.adapter.HintSuggestionAdapter;

/**
 * The app's settings and shared state. Screens write the preferences in prefsName; loadSettings
 * reads them back into these fields, in the screens' process and in the keyboard's.
 */
public class AppSettings {

    /**
     * Name of the private preferences file that loadSettings, saveLanguages and downloadedTheme
     * open.
     */
    public static final String prefsName = "THEME_PREFS";

    // Paths, screen and API level, set by loadSettings
    public static String filesDirPath;
    /**
     * Set by loadSettings to filesDirPath plus "/themes".
     */
    public static String themeFolderPath;
    /**
     * Read from the "sdpath" preference. When that key is absent, loadSettings keeps this field's
     * current value, which is null on the first load.
     */
    public static String sdPath;
    public static int screenWidth;
    public static int screenHeight;
    public static int screenHeightDp;
    /**
     * True on API level 11 and above.
     */
    public static boolean isHoneycomb;
    // Base address of the dictionary server, before each download task's path; null keeps the
    // host that each task names. A run sets it with -DdictionaryServer=http://127.0.0.1:<port>.
    public static String dictionaryServer = System.getProperty("dictionaryServer");

    // Keyboard background and theme
    public static int textColorCode = Color.WHITE;
    public static int hintColorCode = Color.WHITE;
    public static boolean isColorCodeChange;
    public static boolean isPhotoSet;
    public static boolean isLandscapePhotoSet;
    public static boolean isPortraitBgColorChange;
    public static boolean isLandscapeBgColorChange;
    public static int defaultBgColor = Color.BLACK;
    public static int backgroundColorSetId;
    public static int backgroundColorSetIdLand;
    public static int keyTrans = 255;
    public static int topBgTrans = 255;
    public static int blackBgTrans = 255;
    public static boolean isStaticTheme;
    public static boolean onlineThemeSelected;
    public static int onlineThemeNo;
    /**
     * Not stored in preferences. loadSettings recounts it on every load from the folders inside
     * onlineThemePackageName.
     */
    public static int onlineThemeCount;
    public static String onlineThemePackageName;
    public static int themeNo;
    public static int themeIndex;
    public static int themeFolderPosition;
    public static int themeApplyState;
    public static boolean selectedAll;
    public static boolean forceDeselectAll;
    public static int strokeColor = Color.WHITE;

    // Fonts: fontIndex picks an entry of fontPaths, whose entries follow the font lists' order
    public static int fontIndex;
    public static int selectedFontIndex;
    /**
     * The static block below fills this once with 33 entries. Index 0 holds an empty string, 1 to
     * 28 cycle through the nine faces, and 29 to 32 are the four serif faces.
     */
    public static final ArrayList<String> fontPaths = new ArrayList<String>();
    public static final String[] builtinFontNames = {};
    public static boolean customFont;
    public static boolean largeText;
    public static int keyTextOffset;

    static {
        String[] faces = {"DejaVuSansMono.ttf", "DejaVuSansMono-Bold.ttf", "DejaVuSansMono-Oblique.ttf",
                "DejaVuSansMono-BoldOblique.ttf", "DejaVuSerifCondensed.ttf", "DejaVuSerifCondensed-Bold.ttf",
                "DejaVuSerifCondensed-Italic.ttf", "DejaVuSerifCondensed-BoldItalic.ttf", "DejaVuSans-ExtraLight.ttf"};
        String[] serif = {"DejaVuSerif.ttf", "DejaVuSerif-Bold.ttf", "DejaVuSerif-Italic.ttf", "DejaVuSerif-BoldItalic.ttf"};
        // Added before the loops, so the first face lands at index 1 and every later path is
        // shifted by one.
        fontPaths.add("");
        // i % 9 wraps: i = 9, 18 and 27 all pick faces[0]. The first face therefore appears four
        // times and each of the other eight faces three times.
        for (int i = 0; i < 28; i++) {
            fontPaths.add("fonts/" + faces[i % faces.length]);
        }
        for (String face : serif) {
            fontPaths.add("fonts/" + face);
        }
    }

    // Languages and words
    public static int currentLanguage;
    public static int keyboardType;
    public static int layoutMode;
    public static int selectedLanguageIndex;
    public static String selectedLanguageName = "English";
    /**
     * Kept in preferences as a JSON array string under "SelectedLanguages". loadSettings clears
     * and refills this list, and saveLanguages writes it back.
     */
    public static final ArrayList<String> selectedLanguages = new ArrayList<String>();
    public static int langChangeFlag;
    /**
     * The three lists that getWords searches, in this order. They are final, so they can only be
     * filled and cleared in place.
     */
    public static final ArrayList<String> dictionary = new ArrayList<String>();
    public static final ArrayList<String> dictionaryWords = new ArrayList<String>();
    public static final ArrayList<String> userWords = new ArrayList<String>();
    public static final ArrayList<String> templates = new ArrayList<String>();
    public static boolean dictionaryLoaded;
    public static boolean wordsLoaded;
    public static boolean emojiSupport;

    // General, display and sound settings
    public static boolean capsEnabled = true;
    public static boolean prevEnable = true;
    public static boolean vibEnable;
    public static boolean suggestionEnabled = true;
    public static boolean soundEnabled;
    public static int soundProgress = 50;
    public static float soundLevel = 0.5F;
    /**
     * -1 means no height is set. saveThemeImages then uses a third of screenHeight for portrait
     * and half of screenWidth for landscape.
     */
    public static int keyboardHeight = -1;
    public static int keyboardHeightLand = -1;
    public static int progressDefault = 25;
    public static int progressDefaultLand = 50;
    public static int suggestionTextSize = 15;
    public static boolean popupEnabled = true;
    public static int keyFeedbackMode;
    public static boolean trailsOn = true;
    public static boolean isTablet;

    // Keyboard state while typing
    public static PopupWindow popupWindow;
    public static PopupWindow previewWindow;
    public static TextView previewView;
    public static boolean shiftState;
    public static boolean shiftLocked;
    public static boolean editorMode;
    public static boolean keyboardChanged;
    public static boolean panelOpened;
    public static boolean popupToggled;
    public static boolean gestureActive;
    public static boolean gestureCommit;
    public static boolean predictionPending;
    public static String lastTypedWord = "";
    public static String currentWord = "";
    public static int firstCharCode;
    public static int secondCharCode;
    public static int defaultSuggestionMode;
    public static String filterText;
    public static boolean isSearchOpen;
    public static boolean appOpened;

    // Photo reminder notification
    public static final int notificationId = 1;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
     */
    public static final long alarmDelay = 24 * 60 * 60 * 1000L;
    public static final long notificationDelay = 24 * 60 * 60 * 1000L;
    public static final int notificationHour = 10;
    public static final int notificationMinute = 0;
    public static final int notificationMinuteOverride = 30;
    /**
     * Seven days, 604,800,000 ms.
     */
    public static final long reminderDelay = 7 * 24 * 60 * 60 * 1000L;
    public static final int reminderHour = 10;
    public static final int reminderMinute = 0;
    public static final int defaultMinute = 30;
    /**
     * Five minutes, 300,000 ms.
     */
    public static final long shortInterval = 5 * 60 * 1000L;
    /**
     * Loaded from the "fiveMinNoti" preference. onNotificationShown sets it only in memory, so the
     * next loadSettings restores the stored value.
     */
    public static boolean shortIntervalEnabled;
    public static boolean notificationShown;
    /**
     * When the preference is missing, loadSettings uses the current time.
     */
    public static long baseTime;
    public static long nextAlarmTime;
    public static Timer timer = new Timer();

    public static boolean needsInit() {
        // Only loadSettings assigns filesDirPath, and nothing here clears it, so this turns false
        // after the first load and stays false.
        return filesDirPath == null;
    }

    public static void init(Context context) {
        // Same effect as refreshSettings: both only run loadSettings.
        loadSettings(context);
    }

    public static void refreshSettings(Context context) {
        loadSettings(context);
    }

    /**
     * Reads every setting the screens save, with the defaults they start from, and sets the paths
     * and screen size.
     */
    public static void loadSettings(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        filesDirPath = context.getFilesDir().getAbsolutePath();
        themeFolderPath = filesDirPath + "/themes";
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Comes from the Configuration in dp, unlike the pixel sizes above it.
        screenHeightDp = context.getResources().getConfiguration().screenHeightDp;
        isHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        sdPath = prefs.getString("sdpath", sdPath);

        textColorCode = prefs.getInt("textColorCode", Color.WHITE);
        // Falls back to the text colour read on the line above, so an unset hint colour matches
        // the text. The two reads must stay in this order.
        hintColorCode = prefs.getInt("hintColorCode", textColorCode);
        isColorCodeChange = prefs.getBoolean("isColorCodeChange", false);
        isPhotoSet = prefs.getBoolean("isPhotoSet", false);
        isLandscapePhotoSet = prefs.getBoolean("isLandScapePhotoSet", false);
        isPortraitBgColorChange = prefs.getBoolean("ispotraitbgcolorchange", false);
        isLandscapeBgColorChange = prefs.getBoolean("islandscapebgcolorchange", false);
        defaultBgColor = prefs.getInt("defaultBgColor", Color.BLACK);
        backgroundColorSetId = prefs.getInt("backgroundColorsetid", 0);
        backgroundColorSetIdLand = prefs.getInt("backgroundColorsetidLand", 0);
        keyTrans = prefs.getInt("KeyTrans", 255);
        topBgTrans = prefs.getInt("transparentTopbg", 255);
        blackBgTrans = prefs.getInt("transparentBlackbg", 255);
        isStaticTheme = prefs.getBoolean("staticTheme", false);
        onlineThemeSelected = prefs.getBoolean("onlineThemeSelected", false);
        onlineThemeNo = prefs.getInt("onlineSelectedThemeNo", 0);
        onlineThemePackageName = prefs.getString("onlineSelectedThemePackageName", null);
        onlineThemeCount = 0;
        // A null package name skips the listing, and listFiles gives null for a missing path or a
        // plain file. In both cases the count stays 0.
        File[] packThemes = onlineThemePackageName == null ? null : new File(onlineThemePackageName).listFiles();
        for (int i = 0; packThemes != null && i < packThemes.length; i++) {
            // Counts only folders whose whole name is "theme" plus digits. For example, theme1 and
            // theme12 count, while theme_a and a plain file named theme3 do not.
            if (packThemes[i].isDirectory() && packThemes[i].getName().matches("theme\\d+")) {
                onlineThemeCount++;
            }
        }
        themeNo = prefs.getInt("theme_no", 0);
        themeIndex = prefs.getInt("tmpPos", 0);
        themeFolderPosition = prefs.getInt("folderPosition", 0);
        selectedAll = prefs.getBoolean("isSelectedAll", false);

        fontIndex = prefs.getInt("CurrFontStyle", 0);
        currentLanguage = prefs.getInt("CurrLang", 0);
        // keyboardType and layoutMode both start as the stored language. isUppercaseMode and
        // isExtendedMode decide from keyboardType.
        keyboardType = currentLanguage;
        layoutMode = currentLanguage;
        selectedLanguageIndex = prefs.getInt("SelectLang", 0);
        selectedLanguageName = prefs.getString("SelectLangName", "English");
        langChangeFlag = prefs.getInt("flg_lang_change", 0);
        // Cleared first so a reload does not append the stored languages again. A string that is
        // not a JSON array leaves the list empty, because the exception is swallowed.
        selectedLanguages.clear();
        try {
            JSONArray languages = new JSONArray(prefs.getString("SelectedLanguages", "[]"));
            for (int i = 0; i < languages.length(); i++) {
                selectedLanguages.add(languages.getString(i));
            }
        } catch (Exception e) {
        }
        // Defaults to true on API 19 (KitKat) and above.
        emojiSupport = prefs.getBoolean("emojisupport", Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);

        capsEnabled = prefs.getBoolean("capsEnable", true);
        prevEnable = prefs.getBoolean("prevEnable", true);
        vibEnable = prefs.getBoolean("vibEnable", false);
        suggestionEnabled = prefs.getBoolean("suggestionEnable", true);
        soundEnabled = prefs.getBoolean("soundEnable", false);
        soundProgress = prefs.getInt("progress", 50);
        soundLevel = prefs.getFloat("soundLevel", 0.5F);
        keyboardHeight = prefs.getInt("keyboardHeight", -1);
        keyboardHeightLand = prefs.getInt("keyboardHeightLand", -1);
        progressDefault = prefs.getInt("progressDefault", 25);
        progressDefaultLand = prefs.getInt("progressDefaultLand", 50);
        suggestionTextSize = prefs.getInt("suggetiontextsize", 15);

        shortIntervalEnabled = prefs.getBoolean("fiveMinNoti", false);
        baseTime = prefs.getLong("CurrentMiliSeconds", System.currentTimeMillis());
        // 0 when no alarm time has been stored.
        nextAlarmTime = prefs.getLong("tomorrowMili", 0);
    }

    public static void saveLanguages(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("SelectedLanguages", new JSONArray(selectedLanguages).toString());
        // apply updates the in-memory preferences at once and writes the file in the background.
        editor.apply();
    }

    /** Keeps the selected index inside the changed list and saves the list. */
    public static void updateLanguages(Context context) {
        // Example: with three languages and index 3 or more, the index becomes 2. An empty list
        // sets it to -1.
        if (selectedLanguageIndex >= selectedLanguages.size()) {
            selectedLanguageIndex = selectedLanguages.size() - 1;
        }
        saveLanguages(context);
    }

    /**
     * Changes only these two fields and writes nothing to preferences.
     */
    public static void onNotificationShown(Context context) {
        notificationShown = true;
        shortIntervalEnabled = true;
    }

    // Keyboard background images: keyboard_image.png (portrait) and keyboard_image_land.png in
    // the files folder, sized like the cropped photos that replace them.

    public static void createKeyboardImage(Context context, int position) {
        // Writes only the orientations that have no user photo: with isPhotoSet true, the portrait
        // file is left alone. Image 0 of the folder is used.
        saveThemeImages(context, localTheme(context, position, 0), !isPhotoSet, !isLandscapePhotoSet);
    }

    public static void applyThemeColors(Context context, int position) {
        createKeyboardImage(context, position);
    }

    public static void applyTheme(Context context, int position) {
        // Overwrites both files whatever the photo flags say.
        saveThemeImages(context, localTheme(context, position, 0), true, true);
    }

    public static void applyPortraitTheme(Context context, int position) {
        saveThemeImages(context, localTheme(context, position, 0), true, false);
    }

    public static void applyLandscapeTheme(Context context, int position) {
        saveThemeImages(context, localTheme(context, position, 0), false, true);
    }

    public static void applyThemeWithLandscapePhoto(Context context, int position) {
        // Writes only the portrait image, leaving the landscape file as it is.
        // applyThemeWithPortraitPhoto below does the reverse.
        applyPortraitTheme(context, position);
    }

    public static void applyThemeWithPortraitPhoto(Context context, int position) {
        applyLandscapeTheme(context, position);
    }

    public static void savePortraitThemeImage(Context context, int position) {
        applyPortraitTheme(context, position);
    }

    public static void saveLandscapeThemeImage(Context context, int position) {
        applyLandscapeTheme(context, position);
    }

    // The theme receiver numbers a folder's images from folder position * 7.

    public static void loadLocalThemeImages(Context context, int position) {
        // The position splits into folder position / 7 and image position % 7. For example, 17
        // gives folder 2, image 3.
        saveThemeImages(context, localTheme(context, position / 7, position % 7), true, true);
    }

    public static void loadLocalPrimaryImages(Context context, int position) {
        saveThemeImages(context, localTheme(context, position / 7, position % 7), true, false);
    }

    public static void loadLocalSecondaryImages(Context context, int position) {
        saveThemeImages(context, localTheme(context, position / 7, position % 7), false, true);
    }

    public static void applyDownloadedTheme(Context context) {
        // Uses the downloaded pack's image at onlineThemeNo for both orientations.
        saveThemeImages(context, downloadedTheme(context), true, true);
    }

    public static void applyDownloadedPortraitTheme(Context context) {
        saveThemeImages(context, downloadedTheme(context), true, false);
    }

    public static void applyDownloadedLandscapeTheme(Context context) {
        saveThemeImages(context, downloadedTheme(context), false, true);
    }

    public static void saveDownloadedPortraitImage(Context context) {
        applyDownloadedPortraitTheme(context);
    }

    public static void saveDownloadedLandscapeImage(Context context) {
        applyDownloadedLandscapeTheme(context);
    }

    public static void loadOnlineThemeImages(Context context) {
        applyDownloadedTheme(context);
    }

    public static void loadOnlinePrimaryImages(Context context) {
        applyDownloadedPortraitTheme(context);
    }

    public static void loadOnlineSecondaryImages(Context context) {
        applyDownloadedLandscapeTheme(context);
    }

    /** Image number file of the bundled theme folder at folderPosition in "albums". */
    private static Bitmap localTheme(Context context, int folderPosition, int file) {
        try {
            // Both listings are sorted so that an index always picks the same entry, whatever
            // order the asset manager lists them in.
            String[] albums = context.getAssets().list("albums");
            Arrays.sort(albums);
            // An album entry's name without ".png" is the asset folder that holds that theme's
            // images.
            String folder = albums[folderPosition].replace(".png", "");
            String[] images = context.getAssets().list(folder);
            Arrays.sort(images);
            // file wraps around the folder's images: with five images, file 6 picks images[1]. Any
            // failure here returns null, so saveThemeImages writes nothing. Failures include a
            // folderPosition past the list, a missing folder, and an empty folder, where % by zero
            // throws.
            InputStream in = context.getAssets().open(folder + "/" + images[file % images.length]);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** Image onlineThemeNo of the applied downloaded pack's "themethumb" folder. */
    private static Bitmap downloadedTheme(Context context) {
        // The applied pack's folder path comes from the "packName" preference, not from
        // onlineThemePackageName.
        String pack = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("packName", "");
        String[] images = new File(pack + "/themethumb").list();
        // list returns null when the themethumb folder is missing. That case and an empty folder
        // both give null.
        if (images == null || images.length == 0) {
            return null;
        }
        Arrays.sort(images);
        // Sorted names make onlineThemeNo index a stable order, and the % wraps a number past the
        // end. For example, 7 with five images picks images[2].
        return BitmapFactory.decodeFile(pack + "/themethumb/" + images[onlineThemeNo % images.length]);
    }

    private static void saveThemeImages(Context context, Bitmap theme, boolean portrait, boolean landscape) {
        // With no bitmap, nothing is written and keyboardChanged is left unchanged.
        if (theme == null) {
            return;
        }
        // A width of 0 means loadSettings has not run in this process yet, so the display size is
        // read here.
        if (screenWidth == 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        String folder = context.getFilesDir().getAbsolutePath();
        try {
            if (portrait) {
                // Example: a 1080 x 1920 screen with no stored height gives a 1080 x 640 portrait
                // image.
                int height = keyboardHeight == -1 ? screenHeight / 3 : keyboardHeight;
                Bitmap.createScaledBitmap(theme, screenWidth, height, true).compress(Bitmap.CompressFormat.PNG, 100,
                        new FileOutputStream(folder + "/keyboard_image.png"));
            }
            if (landscape) {
                // Landscape swaps the axes of the portrait-stored size. The same 1080 x 1920
                // screen gives a 1920 x 540 image.
                int height = keyboardHeightLand == -1 ? screenWidth / 2 : keyboardHeightLand;
                Bitmap.createScaledBitmap(theme, screenHeight, height, true).compress(Bitmap.CompressFormat.PNG, 100,
                        new FileOutputStream(folder + "/keyboard_image_land.png"));
            }
        } catch (Exception e) {
        }
        // Set after any attempt with a non-null bitmap, even when a write above failed inside the
        // ignored catch.
        keyboardChanged = true;
    }

    // Pictures picked from the gallery

    /** Largest power of two that keeps the picture at least the requested size. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // options must already hold outWidth and outHeight, as a bounds-only decode leaves them. A
        // non-positive request returns 1.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // Doubles while halving once more would still meet both requested sizes. Example: 4000 x
        // 3000 with a request of 1000 x 700 goes 1 to 2 (2000 x 1500) to 4 (1000 x 750). It stops
        // at 4, because 500 < 1000.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** The file behind a picked picture; throws when the Uri names no readable file. */
    public static String getImagePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            // A file Uri returns its path without the readability check below.
            return uri.getPath();
        }
        // Asks the content provider for the DATA column. A null cursor or an empty result leaves
        // path null, which leads to the exception.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        if (path == null || !new File(path).canRead()) {
            throw new IllegalArgumentException("No file for " + uri);
        }
        return path;
    }

    /** Copies the picked picture's stream into the cache folder and returns that file. */
    public static String getImagePathFromMedia(Context context, Uri uri) throws Exception {
        // The fixed name means each pick overwrites the previous copy.
        File copy = new File(context.getCacheDir(), "picked_image");
        InputStream in = context.getContentResolver().openInputStream(uri);
        FileOutputStream out = new FileOutputStream(copy);
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
        return copy.getAbsolutePath();
    }

    // Suggestions

    /** Dictionary, typed and user words that start with firstLetter and end with lastLetter. */
    public static ArrayList<String> getWords(String firstLetter, String lastLetter) {
        ArrayList<String> words = new ArrayList<String>();
        // Both ends and every candidate are lowercased, so matching ignores case. The results are
        // trimmed, lowercased and without duplicates. For example, "Hello " and "hello" with h and
        // o give one "hello".
        String first = firstLetter.toLowerCase();
        String last = lastLetter.toLowerCase();
        for (ArrayList<String> list : Arrays.asList(dictionary, dictionaryWords, userWords)) {
            // Walks a copy of each list rather than the list itself.
            for (String word : new ArrayList<String>(list)) {
                String lower = word.trim().toLowerCase();
                if (lower.startsWith(first) && lower.endsWith(last) && !words.contains(lower)) {
                    words.add(lower);
                }
            }
        }
        return words;
    }

    public static ListAdapter createSuggestionAdapter(Context context, ArrayList<String> words, int style, int width) {
        return new HintSuggestionAdapter(context, words, style, width);
    }

    // Keyboard modes, from the language of the keyboard

    /** Every language but those written without letter case. */
    public static boolean isUppercaseMode() {
        // Returns false for the listed keyboardType values and true for every other value.
        switch (keyboardType) {
            case 3: case 13: case 16: case 17: case 21: case 22: case 23: case 27: case 37: case 41:
            case 43: case 44: case 45:
                return false;
            default:
                return true;
        }
    }

    /** The English layouts, which have the fancy fonts and swipe typing. */
    public static boolean isExtendedMode() {
        // True for keyboardType 0, 1 and 2, and also for any negative value.
        return keyboardType <= 2;
    }

    public static boolean isSmartTyping() {
        // Reads the same flag as the "capsEnable" preference.
        return capsEnabled;
    }

    public static boolean isShiftActive() {
        // True when shift is either locked or on for the next key.
        return shiftLocked || shiftState;
    }

    // Helpers

    public static int dpToPx(Context context, float dp) {
        return scaleDimension(context.getResources(), dp);
    }

    public static int scaleDimension(Resources resources, float dp) {
        // Converts dp to pixels using the display density, then rounds. For example, 15 dp at
        // density 1.5 is 22.5, which rounds to 23 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    public static Method findMethod(Class<?> cls, String name, Class<?>... params) {
        try {
            // getMethod finds only public methods, including inherited ones. A missing method
            // gives null instead of an exception.
            return cls.getMethod(name, params);
        } catch (Exception e) {
            return null;
        }
    }
}
