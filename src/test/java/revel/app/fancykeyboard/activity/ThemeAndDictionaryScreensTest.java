/*
 * Robolectric tests that start the downloaded-theme, theme list, picture, crop and dictionary
 * screens and check what they leave in files, shared preferences and the static AppSettings
 * fields. setUp reloads AppSettings each time, so values a test writes through the preferences
 * editor take effect only after it calls loadSettings again. Background work goes through
 * ShadowPausedAsyncTask. Most tests set its executor to Runnable::run so loads, saves and
 * downloads finish inline, then idle the main looper to deliver the results. The dictionary tests
 * serve files from a local HttpServer whose address sits in AppSettings.dictionaryServer only
 * while one row is tapped.
 */
package revel.app.fancykeyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.online.ListThemeActivityGreen;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.adapter.DictionaryItem;
import revel.app.fancykeyboard.task.WordFileLoader;
import server.DictionaryServer;

/** The downloaded-theme and dictionary screens, started as the home screen starts them. */
@RunWith(RobolectricTestRunner.class)
public class ThemeAndDictionaryScreensTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Loading first fills the screen size fields that the image size assertions compare
        // against.
        AppSettings.loadSettings(app);
    }

    @Test
    public void downloadedThemeKeepsThePortraitPhotoAndBecomesTheLandscapeImage() throws Exception {
        // The thumbnail named 1.png under themethumb is the picture the apply screen uses; it is
        // blue so it can be told apart from the red portrait photo.
        File thumbs = new File(app.getFilesDir(), "themes/ocean/themethumb");
        thumbs.mkdirs();
        Bitmap theme = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        theme.eraseColor(Color.BLUE);
        theme.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(thumbs, "1.png")));
        File portrait = new File(app.getFilesDir(), "keyboard_image.png");
        theme.eraseColor(Color.RED);
        theme.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(portrait));
        // a portrait photo set earlier, and see-through keys
        app.getSharedPreferences(AppSettings.prefsName, 0).edit()
                .putBoolean("isPhotoSet", true).putInt("KeyTrans", 100).commit();
        AppSettings.loadSettings(app);

        // The extra points at a file beside the themethumb folder, inside the "ocean" theme
        // folder.
        Intent intent = new Intent(app, Revel_DownloadedSingle_ThemeApplyActivity.class)
                .putExtra("packName", thumbs.getParent() + "/ocean.png");
        Revel_DownloadedSingle_ThemeApplyActivity activity = Robolectric
                .buildActivity(Revel_DownloadedSingle_ThemeApplyActivity.class, intent).setup().get();
        activity.findViewById(R.id.ApplyTheme).performClick();
        // "No": keep the photo
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work that the dialog button posted, so the landscape file is written
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap landscape = BitmapFactory.decodeFile(new File(app.getFilesDir(), "keyboard_image_land.png").getPath());
        // The landscape image swaps the screen sides: screen height wide and half the screen width
        // tall.
        assertEquals(AppSettings.screenHeight, landscape.getWidth());
        assertEquals(AppSettings.screenWidth / 2, landscape.getHeight());
        assertEquals(Color.BLUE, landscape.getPixel(5, 5));
        // The red portrait photo is untouched because "No" was chosen.
        assertEquals(Color.RED, BitmapFactory.decodeFile(portrait.getPath()).getPixel(5, 5));
        AppSettings.loadSettings(app);
        // 100 was stored before applying, so reading back 255 shows the apply step resets key
        // transparency.
        assertEquals(255, AppSettings.keyTrans);
        assertTrue(AppSettings.isPhotoSet);
    }

    @Test
    public void dictionaryScreenListsTheDictionariesInTheFilesFolder() throws Exception {
        File dictionaries = new File(app.getFilesDir(), "dictionaries");
        dictionaries.mkdirs();
        new File(dictionaries, "English.txt").createNewFile();

        // Only the single English.txt exists, so the list must have one row, named without its
        // extension.
        Revel_DictionaryActivity activity = Robolectric.buildActivity(Revel_DictionaryActivity.class).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.listView1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("English", ((DictionaryItem) list.getAdapter().getItem(0)).text);
    }

    private Revel_ImagesActivity startImagesScreen() {
        // NotificationFlg is passed as false so the screen opens as a plain settings screen.
        return Robolectric.buildActivity(Revel_ImagesActivity.class,
                new Intent(app, Revel_ImagesActivity.class).putExtra("NotificationFlg", false)).setup().get();
    }

    @Test
    public void unreadablePickedPictureOpensNoCropScreen() {
        Revel_ImagesActivity activity = startImagesScreen();

        // a gallery Uri with nothing behind it
        activity.onActivityResult(98, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/404")));

        assertEquals("Load Image failed. Try again", ShadowToast.getTextOfLatestToast());
        // no crop screen whose Save would write a blank keyboard image and set isPhotoSet
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void croppedPictureSaveStoresTheTimeThePhotoReminderStartsFrom() throws Exception {
        Revel_ImagesActivity images = startImagesScreen();
        File picture = new File(app.getFilesDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(100, 70, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        // The time is taken before the picture is picked, so any value the save stores can only be
        // equal or later.
        long before = System.currentTimeMillis();

        images.onActivityResult(98, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The crop screen is built from the exact intent the images screen started, with the same
        // extras the app would pass.
        Revel_ImageCropActivity crop = Robolectric.buildActivity(Revel_ImageCropActivity.class,
                shadowOf(images).getNextStartedActivity()).setup().get();
        // Running AsyncTask work inline makes the save finish during the click; the idle then
        // delivers its completion on the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        crop.findViewById(R.id.save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(crop.isFinishing());
        // the boot screen re-arms the photo reminder from this time
        assertTrue(app.getSharedPreferences(AppSettings.prefsName, 0).getLong("CurrentMiliSeconds", 0) >= before);
    }

    @Test
    public void appliedBundledThemeStaysCheckedAfterADownloadedThemeRowIsBound() {
        // An empty "ocean" folder is enough to add a third, downloaded row after the two bundled
        // themes.
        new File(app.getFilesDir(), "themes/ocean").mkdirs();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ListThemeActivityGreen activity = Robolectric.buildActivity(ListThemeActivityGreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.gridView1);
        ListAdapter themes = grid.getAdapter();

        // the downloaded "ocean" row, after the two bundled ones, then back to the applied one
        themes.getView(2, null, grid);
        View applied = themes.getView(0, null, grid);
        assertEquals(View.VISIBLE, applied.findViewById(R.id.checkbox).getVisibility());
    }

    @Test
    public void themeListResumedAgainBeforeItsLoadEndsListsEachThemeOnce() {
        List<Runnable> loads = new ArrayList<>();
        // Loads are queued rather than run, so the second resume can start another load while the
        // first has not ended.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<ListThemeActivityGreen> screen = Robolectric.buildActivity(ListThemeActivityGreen.class).setup();
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // One load from the first resume and one from the resume after pause.
        assertEquals(2, loads.size());
        // Running both loads only now lets them finish after both have started, the order that
        // could list themes twice.
        for (Runnable load : loads) {
            load.run();
        }
        shadowOf(Looper.getMainLooper()).idle();

        // the two bundled themes, once each
        assertEquals(2, ((GridView) screen.get().findViewById(R.id.gridView1)).getAdapter().getCount());
    }

    @Test
    public void imagesScreenOpensAndPreviewsTheKeysWhileADownloadedThemeIsApplied() {
        app.getSharedPreferences(AppSettings.prefsName, 0).edit().putBoolean("onlineThemeSelected", true).commit();
        AppSettings.loadSettings(app);
        Revel_ImagesActivity activity = startImagesScreen();
        // Advancing four seconds runs delayed posts, which lets the preview appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertTrue(activity.findViewById(R.id.keyboardPreview).isShown());
        // With a downloaded theme applied, the preview keys still get a nine-patch background.
        assertTrue(activity.qButton.getBackground() instanceof NinePatchDrawable);
    }

    @Test
    public void eachFontColourSwatchShowsItsOwnColour() {
        Revel_ImagesActivity activity = startImagesScreen();
        AdapterView<?> swatches = (AdapterView<?>) activity.findViewById(R.id.FontColorList);

        View first = swatches.getAdapter().getView(1, null, swatches);
        // Binding swatch 2 after swatch 1 must leave swatch 1's oval holding its own colour.
        swatches.getAdapter().getView(2, null, swatches);
        GradientDrawable oval = (GradientDrawable) ((ViewGroup) first).getChildAt(0).getBackground();
        assertEquals(activity.fontColors[1], oval.getColor().getDefaultColor());
    }

    @Test
    public void tappingAChosenLanguagesMissingDictionaryDownloadsIt() throws Exception {
        // French is chosen and served but missing locally, so the touch tap downloads it; loading
        // the file then gives exactly its two served words.
        DictionaryItem french = tapDictionary("French", false);

        assertTrue(french.available);
        new WordFileLoader(app).loadWords(new File(app.getFilesDir(), "dictionaries/French.txt"));
        assertEquals(Arrays.asList("bonjour", "merci"), AppSettings.dictionary);
    }

    @Test
    public void aDictionaryTheServerLacksStaysDownloadableAndWritesNoFile() throws Exception {
        // The server has no Hindi.txt, so the row must stay unavailable and no empty file may be
        // left behind.
        DictionaryItem hindi = tapDictionary("Hindi", false);

        assertFalse(hindi.available);
        assertFalse(new File(app.getFilesDir(), "dictionaries/Hindi.txt").exists());
    }

    @Test
    public void aListItemClickOnAMissingDictionaryDownloadsItThroughTheScreen() throws Exception {
        // Same download as the touch tap, but through the list's item click handler; the stored
        // bytes must match the served file exactly.
        DictionaryItem french = tapDictionary("French", true);

        assertTrue(french.available);
        assertEquals("bonjour\nmerci\n", new String(Files.readAllBytes(
                new File(app.getFilesDir(), "dictionaries/French.txt").toPath())));
    }

    /**
     * English, French and Hindi chosen, only English.txt in the folder, the server has French.txt;
     * the row is tapped by touch, or chosen as a list item (d-pad or enter).
     */
    private DictionaryItem tapDictionary(String name, boolean listItemClick) throws Exception {
        File dictionaries = new File(app.getFilesDir(), "dictionaries");
        dictionaries.mkdirs();
        new File(dictionaries, "English.txt").createNewFile();
        // The served files live in the cache folder, outside the dictionaries folder, so they are
        // not listed as installed.
        File served = new File(app.getCacheDir(), "served");
        served.mkdirs();
        Files.write(new File(served, "French.txt").toPath(), "bonjour\nmerci\n".getBytes());
        app.getSharedPreferences(AppSettings.prefsName, 0).edit().putString("SelectedLanguages",
                "[\"English.0\",\"English(AZERTY).1\",\"French.11\",\"Hindi.17\"]").commit();
        AppSettings.loadSettings(app);
        // Port 0 asks for any free port; the real port is read back for the URL.
        HttpServer server = DictionaryServer.start(0, served);
        AppSettings.dictionaryServer = "http://127.0.0.1:" + server.getAddress().getPort();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            ListView list = (ListView) Robolectric.buildActivity(Revel_DictionaryActivity.class).setup().get()
                    .findViewById(R.id.listView1);
            // Four chosen languages give three rows because both English layouts share the English
            // dictionary.
            assertEquals(3, list.getAdapter().getCount());
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                DictionaryItem item = (DictionaryItem) list.getAdapter().getItem(i);
                if (item.text.equals(name)) {
                    // Each tested row must start as not yet downloaded, or the tap would prove
                    // nothing.
                    assertFalse(item.available);
                    View row = list.getAdapter().getView(i, null, list);
                    if (listItemClick) {
                        // The row position is passed as both position and id.
                        list.performItemClick(row, i, i);
                    } else {
                        row.findViewById(R.id.llm).performClick();
                    }
                    // Idling delivers the download result on the main thread before the item is
                    // returned.
                    shadowOf(Looper.getMainLooper()).idle();
                    return item;
                }
            }
            // Reached only when no row has the requested name.
            throw new AssertionError(name + " not listed");
        } finally {
            // Stopping the server and clearing the static URL in finally keeps a later test from
            // reaching a server that is gone, even when an assertion above fails.
            server.stop(0);
            AppSettings.dictionaryServer = null;
        }
    }
}
