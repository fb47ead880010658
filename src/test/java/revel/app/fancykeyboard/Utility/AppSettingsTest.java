/*
 * Robolectric tests of the AppSettings static state and helpers: saved language choice, building
 * the keyboard theme image, word lookup, picture sample sizes and resolving picked picture Uris.
 * AppSettings keeps its data in static fields that outlive a single test, so setUp resets the
 * flags and language list and then reloads from preferences. The language test goes through the
 * real language screen, and the word test through WordFileLoader, so what is checked is what those
 * callers leave in AppSettings.
 */
package revel.app.fancykeyboard.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.activity.Revel_LangaugeActivity;
import revel.app.fancykeyboard.task.WordFileLoader;

/** The settings, theme-image and word rules that the screens and the keyboard rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These statics carry over between tests in the same JVM; without the reset, a language or
        // photo flag left by an earlier test would change what loadSettings and
        // createKeyboardImage do here.
        AppSettings.selectedLanguages.clear();
        AppSettings.isPhotoSet = false;
        AppSettings.isLandscapePhotoSet = false;
        // Reloading here also fills the screen size fields that the image test compares against.
        AppSettings.loadSettings(app);
    }

    @Test
    public void languageTickedOnTheLanguageScreenIsReadBackByLoadSettings() {
        Revel_LangaugeActivity activity = Robolectric.buildActivity(Revel_LangaugeActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listlang);
        // Adapter position 11 is the row whose saved key is "French.11", as the assertion below
        // shows.
        View french = list.getAdapter().getView(11, null, list);
        french.findViewById(R.id.llm).performClick();

        // Clearing the in-memory values before reloading makes the assertions read what the click
        // stored in preferences, not what the click left in the statics.
        AppSettings.selectedLanguages.clear();
        AppSettings.currentLanguage = 0;
        AppSettings.selectedLanguageName = null;
        AppSettings.loadSettings(app);

        // The three English layouts stay ticked and French is appended, so French sits at list
        // index 3 while its language number is 11.
        assertEquals(Arrays.asList("English.0", "English(AZERTY).1", "English(QWERTZ).2", "French.11"),
                AppSettings.selectedLanguages);
        assertEquals(11, AppSettings.currentLanguage);
        assertEquals(11, AppSettings.keyboardType);
        assertEquals(3, AppSettings.selectedLanguageIndex);
        assertEquals("French", AppSettings.selectedLanguageName);
    }

    @Test
    public void bundledThemeBecomesTheKeyboardImageSizedToTheKeyboardButNotOverAPhoto() throws Exception {
        File portrait = new File(app.getFilesDir(), "keyboard_image.png");
        File landscape = new File(app.getFilesDir(), "keyboard_image_land.png");
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(landscape));
        // With the landscape photo flag set, building the theme image must write only the portrait
        // file; the 4-pixel width checked at the end proves the landscape photo was left alone.
        AppSettings.isLandscapePhotoSet = true;

        // position 1 is the second bundled theme, "1glass"
        AppSettings.createKeyboardImage(app, 1);

        Bitmap image = BitmapFactory.decodeFile(portrait.getPath());
        Bitmap glass = BitmapFactory.decodeStream(app.getAssets().open("1glass/glass 1.png"));
        assertEquals(AppSettings.screenWidth, image.getWidth());
        // The portrait image is scaled to the full screen width and one third of the screen
        // height.
        assertEquals(AppSettings.screenHeight / 3, image.getHeight());
        // One pixel of the bundled asset is compared with the centre pixel of the scaled result,
        // which ties the image content to the "1glass" theme.
        assertEquals(glass.getPixel(60, 40), image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        assertEquals(4, BitmapFactory.decodeFile(landscape.getPath()).getWidth());
    }

    @Test
    public void wordsRunFromTheFirstToTheLastLetterOfTheLoadedDictionaryAndUserWords() throws Exception {
        File file = new File(app.getFilesDir(), "words.txt");
        FileWriter writer = new FileWriter(file);
        writer.write("hello\nhelp\nhero\nzoo\n");
        writer.close();
        AppSettings.userWords.add("Hugo");
        new WordFileLoader(app).loadWords(file);

        // Words are matched by first and last letter: hello and hero from the file, and Hugo from
        // the user words in lower case; help ends in p and zoo starts with z.
        assertEquals(Arrays.asList("hello", "hero", "hugo"), AppSettings.getWords("h", "o"));
        assertFalse(AppSettings.getWords("q", "z").iterator().hasNext());
    }

    @Test
    public void largePicturesAreSampledDownToTheScreenAndSmallOnesKept() {
        BitmapFactory.Options large = new BitmapFactory.Options();
        large.outWidth = 4000;
        large.outHeight = 8000;
        BitmapFactory.Options small = new BitmapFactory.Options();
        small.outWidth = 500;
        small.outHeight = 400;

        // An 8000 by 4000 picture against a 1820 by 1080 request gives 2, while 500 by 400 already
        // fits and keeps 1.
        assertEquals(2, AppSettings.calculateInSampleSize(large, 1080, 1820));
        assertEquals(1, AppSettings.calculateInSampleSize(small, 1080, 1820));
        // before any screen size is known
        assertEquals(1, AppSettings.calculateInSampleSize(large, 0, -100));
    }

    @Test
    public void pickedPictureWithoutAFileIsCopiedFromItsStream() throws Exception {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content Uri is backed only by a registered stream, so there is no file path behind
        // it.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));

        // getImagePath must reject the content Uri with IllegalArgumentException, so callers need
        // getImagePathFromMedia to copy the bytes into a file they can read.
        try {
            AppSettings.getImagePath(app, picked);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        String copy = AppSettings.getImagePathFromMedia(app, picked);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(copy).toPath()));
        // A file Uri resolves straight to its path.
        assertEquals("/sdcard/a.jpg", AppSettings.getImagePath(app, Uri.parse("file:///sdcard/a.jpg")));
    }
}
