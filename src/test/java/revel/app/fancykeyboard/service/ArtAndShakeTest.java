/*
 * Drives the emoji panel's art category and the shake effect through the running service that
 * KeyboardOnScreen sets up. openArt opens the art grid in the keyboard frame, and tap sends a
 * touch pair to one grid cell. The art tests check two things: what the grid lists, and where a
 * tapped item goes. It goes to an editor that accepts PNG content, or to a toast when the field
 * takes no images. The shake test feeds accelerometer readings through the shadow sensor manager,
 * then draws the keyboard view to move the shared particle list.
 */
package revel.app.fancykeyboard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.ContentInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.Utility.ShakeSensor;
import revel.app.fancykeyboard.keypadView.Revel_KeypadKeyboardView;
import revel.app.fancykeyboard.motion.Particle;

/**
 * The emoji panel's art category and the stars a shake drops on the keys, with the service's
 * input view on screen under an editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtAndShakeTest extends KeyboardOnScreen {

    /**
     * Set only by the receive-content listener in the image test, so it stays null if the editor
     * is never handed content.
     */
    ContentInfo received;

    /** Opens the art category from the emoji panel's bar and returns its grid. */
    GridView openArt() {
        inputView.findViewById(R.id.emojiButton).performClick();
        // Tag "5" picks the art category among the bar's buttons; idling then runs whatever the
        // clicks queued on the main looper before contentPanel is read.
        inputView.findViewById(R.id.panelBar).findViewWithTag("5").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (GridView) ime.contentPanel;
    }

    /**
     * A down and an up at (1, 1) with the same time make a short tap inside the cell, going
     * through its touch handling rather than a click call.
     */
    void tap(View item) {
        long now = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void artCategoryShowsTheBundledArtAndTheDownloadedFiles() throws Exception {
        // A file in the artFiles folder under the app's files path is listed as an online item
        // after the bundled ones.
        File art = new File(AppSettings.filesDirPath + "/artFiles/cat.png");
        art.getParentFile().mkdirs();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(art));
        startInput(0, InputType.TYPE_CLASS_TEXT);
        GridView grid = openArt();
        assertEquals(ime.keyboardFrame, grid.getParent());
        // Four items: three bundled ones first, then the single downloaded file at position 3.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("art_heart:offline", grid.getAdapter().getItem(0));
        assertEquals("cat.png:online", grid.getAdapter().getItem(3));
        assertTrue(grid.getChildAt(0).findViewById(R.id.imageView1).getBackground() != null);
    }

    @Test
    public void tappedArtIsSentAsAnImageTheEditorCanRead() throws Exception {
        // Only image/png content is taken; returning null tells the platform nothing of the
        // payload is left over.
        edit.setOnReceiveContentListener(new String[]{"image/png"}, (view, payload) -> {
            received = payload;
            return null;
        });
        startInput(0, InputType.TYPE_CLASS_TEXT);
        tap(openArt().getChildAt(0));
        Uri uri = received.getClip().getItemAt(0).getUri();
        // The art arrives as a content URI, which the editor's app opens through the content
        // resolver.
        assertEquals("content", uri.getScheme());
        // read as the editor's app would (left open: closing it needs java.io opened to Robolectric)
        Bitmap image = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri));
        // The first pixel must equal this opaque colour value of the first bundled art, and no
        // text may be typed with it.
        assertEquals(0xFFE53935, image.getPixel(0, 0));
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void artTappedInAFieldWithoutImagesOnlyToasts() throws Exception {
        startInput(0, InputType.TYPE_CLASS_TEXT);
        tap(openArt().getChildAt(0));
        // Without a listener for images the field takes none, so the tap only shows this toast.
        assertEquals("This field takes no images", ShadowToast.getTextOfLatestToast());
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void aShakeDropsStarsThatFallAndFade() throws Exception {
        // the sensor's presence is cached once per process; this device has an accelerometer
        Field available = ShakeSensor.class.getDeclaredField("available");
        available.setAccessible(true);
        // Clearing the static cache makes the next check see the accelerometer added below.
        available.set(null, null);
        SensorManager sensors = (SensorManager) ime.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // particles is static and outlives each test's view, so it is emptied before counting.
        Revel_KeypadKeyboardView.particles.clear();
        startInput(0, InputType.TYPE_CLASS_TEXT);
        // at rest, then a jolt of 20 along one axis, over the threshold of 15, and back 50 ms
        // later: one shake, as the second jolt comes sooner than 200 ms after it
        float[] x = {0, 20, 0};
        long[] nanos = {1000000000L, 2000000000L, 2050000000L};
        for (int i = 0; i < 3; i++) {
            // Gravity of 9.8 stays on the third axis, so only the first axis changes between
            // readings.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x[i], 0, 9.8f})
                    .setTimestamp(nanos[i]).build());
        }
        // The single shake drops five stars into the shared list.
        assertEquals(5, Revel_KeypadKeyboardView.particles.size());
        Particle star = Revel_KeypadKeyboardView.particles.get(0);
        float top = star.getY();
        // Each draw advances the stars, so one frame moves the first star to a larger y.
        Canvas canvas = new Canvas(Bitmap.createBitmap(ime.keyboardView.getWidth(), ime.keyboardView.getHeight(), Bitmap.Config.ARGB_8888));
        ime.keyboardView.draw(canvas);
        assertTrue(star.getY() > top);
        // Sixty more frames are enough for every star to fall or fade, after which none is left in
        // the list.
        for (int i = 0; i < 60; i++) {
            ime.keyboardView.draw(canvas);
        }
        assertEquals(0, Revel_KeypadKeyboardView.particles.size());
    }
}
