/*
 * Draws a custom soft keyboard on top of the platform KeyboardView, with key previews, long-press
 * character popups, a finger trail for swipe typing and a star particle effect. onDraw paints
 * every key with themed drawables and records where the character keys are in hitKeyX/hitKeyY.
 * onTouchEvent reads that table during moves to build typedText and trail paths, and onLongPress
 * opens popups or extends the gesture. The preview window, the popup window and the preview
 * TextView are static fields in AppSettings, created once by initPreviewViews and reused.
 * Behaviour depends on the global AppSettings.keyboardType and on the shift state in
 * SimpleGreenIME.
 */
package revel.app.fancykeyboard.keypadView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.Utility.KeyMatcher;
import revel.app.fancykeyboard.data.KeyboardConfig;
import revel.app.fancykeyboard.motion.Particle;
import revel.app.fancykeyboard.service.SimpleGreenIME;

/**
 * The NewApi lint check is suppressed for the whole class. The API 16 call setBackground is
 * guarded by Build.VERSION checks in showPopup and initPreviewViews, which fall back to
 * setBackgroundDrawable.
 */
@SuppressLint("NewApi")
public class Revel_KeypadKeyboardView extends KeyboardView {
    /**
     * The Context given to the constructor. It is used for resources, the layout inflater and
     * KeyMatcher.matches.
     */
    Context context = null;
    String[] spareLabels = null;
    /**
     * Holds the word built by a swipe. onTouchEvent appends the label of each character key the
     * finger enters, and onLongPress can append a popup character. A single-finger ACTION_UP
     * copies it to AppSettings.lastTypedWord when it has more than one character, then clears it.
     * Its length also decides AppSettings.gestureActive in onLongPress.
     */
    String typedText = new String();
    int spareIndex = 0;
    /**
     * Both fields are set to getKeyboard().getKeys() at the start of every onDraw, so they stay
     * null until the first draw. handleKeyCode, onLongPress and onTouchEvent read them and so
     * depend on a draw having happened. A keyList size of 33 together with isAlphaLayout() marks
     * the layout that gets symbol hints, trails and gesture typing.
     */
    List<Key> keyList = null;
    List<Key> allKeys = null;
    /**
     * Added to the view's window location when positionPreview first computes popupLocation. They
     * are 0 unless assigned from outside, and a later change has no effect once popupLocation is
     * cached.
     */
    int offsetX;
    int offsetY;

    int keyHeight = 0;
    /**
     * The key text colour, read from AppSettings.textColorCode in the constructors and in
     * applyTheme. loadFonts copies it into the text paints and showPopup applies it to every popup
     * button.
     */
    int textColor = Color.WHITE;
    /**
     * Stays white until applyTheme sets it to AppSettings.hintColorCode. initPreviewViews applies
     * it to the shared preview TextView.
     */
    int previewTextColor = Color.WHITE;

    boolean trailEnabled;
    /**
     * The chained assignment gives trailEnabled and touchDragging the value of
     * AppSettings.trailsOn when the field initializers run, before either constructor body.
     * loadFonts later overwrites trailEnabled based on keyboardType. touchDragging changes only
     * through touch handling: a single-pointer move over character keys sets it true, and
     * multi-touch or an exception sets it false.
     */
    public boolean touchDragging = trailEnabled = AppSettings.trailsOn;
    /**
     * Top-left corners of the character keys, in the order onDraw visits them. Entry n belongs to
     * the n-th key in onDraw's default branch that passes isCharacterKey. Both arrays hold 126
     * entries, so a layout may have at most 126 such keys.
     */
    int[] hitKeyX = null;
    int[] hitKeyY = null;
    /**
     * The last point of the trail. ACTION_DOWN sets it, and each drag move replaces it with the
     * move's current point, so the next Path starts where the previous one ended. resetTouchBounds
     * also uses it as one corner of touchBounds.
     */
    private float downX;
    private float downY;
    Drawable previewBackground;
    /**
     * The screen y of this view, captured together with popupLocation. positionPreview adds it to
     * the preview's y to test whether the preview would start above the top of the screen.
     */
    int windowTopOnScreen;
    /**
     * Holds one Path per drag ACTION_MOVE, oldest first. onTouchEvent drops index 0 when more than
     * 25 paths are held before it adds a new one, so at most 26 exist. drawTrail draws them in
     * order and ACTION_UP clears them.
     */
    ArrayList<Path> trailPaths = new ArrayList<Path>();
    private Path currentPath;
    private float trailStrokeWidth;
    private Paint strokePaint;
    /**
     * A Handler that invalidates this view. drawStars replaces it with a fresh instance on every
     * call before it schedules a redraw.
     */
    private RedrawHandler particleTimer = new RedrawHandler();
    /**
     * This list is static, so every instance of this view steps and draws the same particles.
     * drawStars advances them and removes finished ones as part of each onDraw.
     */
    public static ArrayList<Particle> particles = new ArrayList<Particle>();

    NinePatchDrawable shiftOnDrawable;
    NinePatchDrawable shiftOffDrawable;
    NinePatchDrawable backDrawable;
    NinePatchDrawable enterDrawable;
    NinePatchDrawable spaceDrawable;
    NinePatchDrawable rightArrowDrawable;
    NinePatchDrawable leftArrowDrawable;
    NinePatchDrawable downArrowDrawable;
    NinePatchDrawable upArrowDrawable;
    /**
     * Window position of the last preview before any above-screen shift. positionPreview writes
     * it, and showPopup opens the long-press popup at this point.
     */
    int previewX;
    int previewY;
    /**
     * Ten preview background resources. Both constructors pick one by AppSettings.themeIndex, so
     * themeIndex must be in 0–9 when a view is created. applyTheme later replaces the chosen
     * drawable without using this array.
     */
    public int[] previewBackgrounds = {R.drawable.preview_bg20, R.drawable.preview_bg10, R.drawable.preview_bg30, R.drawable.preview_bg40, R.drawable.preview_bg50, R.drawable.preview_bg60,
            R.drawable.preview_bg70, R.drawable.preview_bg80, R.drawable.preview_bg90, R.drawable.preview_bg100};
    /**
     * Names of the files in the fontFiles folder under AppSettings.filesDirPath, refreshed on each
     * loadFonts call. A fontIndex past the end of AppSettings.fontPaths picks from this list at
     * fontIndex - fontPaths.size().
     */
    public static ArrayList<String> fontFileNames = new ArrayList<String>();
    /**
     * The released and pressed key backgrounds. One instance of each is shared by every key:
     * onDraw moves its bounds to each key before drawing it. showPopup also uses keyUpDrawable as
     * the background of all twenty popup buttons.
     */
    NinePatchDrawable keyUpDrawable;
    NinePatchDrawable keyDownDrawable;
    InputConnection inputConnection;
    /**
     * A box around the latest drag segment. resetTouchBounds starts it from the previous and
     * current points, and expandTouchBounds grows it to cover the historical points of the same
     * move.
     */
    private final RectF touchBounds = new RectF();
    /**
     * Scales the trail widths in drawTrail. The two-argument constructor sets it from the screen
     * height; the one-argument constructor leaves it at 1.0.
     */
    private float trailScale = 1.0f;
    /**
     * The number of pixels by which the left edge of the shift and backspace icons moves right in
     * onDraw. loadFonts sets it to 10 dp, converted to pixels, on displays wider than 1000 and
     * taller than 1900 pixels in uppercase mode, and to 0 otherwise. For example, on a 1080×2280
     * screen in uppercase mode the shift icon starts 10 dp inside its key.
     */
    int shiftOffset = 0;

    /**
     * The y of the most recently drawn space, enter or arrow key. onDraw is the only code that
     * writes it.
     */
    int lastSpecialKeyY;

    /**
     * Passes null attributes to KeyboardView and loads the same resources as the two-argument
     * constructor, but leaves trailScale at 1.0. textColor is set before loadFonts because
     * loadFonts copies it into the paints. initStrokePaint must run before any draw because
     * drawTrail uses strokePaint. initPreviewViews comes last because it reads previewBackground,
     * which is chosen from themeIndex just before it.
     */
    public Revel_KeypadKeyboardView(Context context) {

        super(context, null);

        textColor = AppSettings.textColorCode;
        this.context = context;
        loadFonts();
        initStrokePaint();

        hitKeyX = new int[126];
        hitKeyY = new int[126];
        spareLabels = new String[500];
        // Each resource is cast to NinePatchDrawable, so every one of these drawables must be a
        // nine-patch, or the cast throws ClassCastException during construction.
        keyUpDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.key_unpresed20));
        keyDownDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.key_presed20));

        // previewBackground must be set before initPreviewViews, which copies it onto the shared
        // preview TextView.
        previewBackground = getResources().getDrawable(previewBackgrounds[AppSettings.themeIndex]);

        shiftOffDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.btn_shift_off20));
        shiftOnDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.btn_shift_on20));
        spaceDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.btn_space20));
        backDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.btn_back20));
        enterDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.btn_enter20));
        leftArrowDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.arrow_2));
        rightArrowDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.arrow_1));
        upArrowDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.arrow_4));
        downArrowDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.arrow_3));

        // Runs after all drawables are loaded. It creates the shared windows only if they do not
        // exist yet, but always restyles the preview view with this instance's colours.
        initPreviewViews();

    }


    /**
     * The constructor used for layout inflation. It repeats the one-argument setup step for step
     * and also scales the trail to the screen height.
     */
    public Revel_KeypadKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = AppSettings.textColorCode;
        this.context = context;
        loadFonts();
        initStrokePaint();
        hitKeyX = new int[126];
        hitKeyY = new int[126];
        spareLabels = new String[500];
        keyUpDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.key_unpresed20));
        keyDownDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.key_presed20));

        previewBackground = getResources().getDrawable(previewBackgrounds[AppSettings.themeIndex]);

        shiftOffDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.btn_shift_off20));
        shiftOnDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.btn_shift_on20));
        spaceDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.btn_space20));
        backDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.btn_back20));
        enterDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.btn_enter20));
        leftArrowDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.arrow_2));
        rightArrowDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.arrow_1));
        upArrowDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.arrow_4));
        downArrowDrawable = ((NinePatchDrawable) context.getResources().getDrawable(R.drawable.arrow_3));

        initPreviewViews();

        // Three bands of AppSettings.screenHeightDp choose the trail width factor: below 330 gives
        // 0.25, 330 up to 489 gives 0.5, and 490 and above gives 1.0. For example, with 400 dp
        // trailScale is 0.5, so drawTrail's short-trail width is 15 × 0.5 = 7.5 px.
        if (AppSettings.screenHeightDp < 330)
            trailScale = 0.25f;
        else if (AppSettings.screenHeightDp >= 330 && AppSettings.screenHeightDp < 490)
            trailScale = 0.5f;
        else
            trailScale = 1.0f;
    }

    /**
     * Twenty-six hint strings drawn in the top-right corner of keys on the 33-key alpha layout.
     * onDraw indexes it with currentKey, the number of keys that have reached the default branch
     * so far. The first such key gets "1", the eleventh gets "@", and keys after the 26th get no
     * hint.
     */
    String[] smallSymbols = {
            // 1 - 10
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
            // 11 - 20
            "@", "#", "$", "&", "*", "-", "+", "(", ")", "!",
            // 21 - 26
            "\"", "'", ":", ";", "/", "?"};

    /**
     * Grows touchBounds just enough to contain (x, y). The else-if pairs are enough because
     * resetTouchBounds leaves left ≤ right and top ≤ bottom, so a point cannot be past both edges
     * on one axis. For example, with bounds 10–50 on x, a point at x 60 moves right to 60 and
     * leaves left at 10.
     */
    private void expandTouchBounds(float x, float y) {
        if (x < touchBounds.left) {
            touchBounds.left = x;
        } else if (x > touchBounds.right) {
            touchBounds.right = x;
        }
        if (y < touchBounds.top) {
            touchBounds.top = y;
        } else if (y > touchBounds.bottom) {
            touchBounds.bottom = y;
        }
    }

    /**
     * Draws every stored trail Path with strokePaint. With fewer than 7 paths, all use 15 ×
     * trailScale. From 7 paths on, the width starts at 5 and grows by trailScale after each path
     * while it is at most 17, so older paths (lower indexes) are thinner. With trailScale 1, paths
     * 0–12 get 5 to 17 px and every later path gets 18 px.
     */
    private void drawTrail(Canvas canvas) {
        trailStrokeWidth = 5.0f;
        for (int i = 0; i < trailPaths.size(); i++) {
            if (trailPaths.size() < 7) {
                strokePaint.setStrokeWidth(15f * trailScale);
                canvas.drawPath(trailPaths.get(i), strokePaint);
            } else {
                strokePaint.setStrokeWidth(trailStrokeWidth);
                canvas.drawPath(trailPaths.get(i), strokePaint);
                if (trailStrokeWidth <= 17f)
                    trailStrokeWidth += 1f * trailScale;
            }
        }
    }

    /**
     * Puts the key's label into the shared preview TextView and shows it above the key. In
     * uppercase mode the label's case follows SimpleGreenIME.isShifted; in other modes the label
     * is shown as written. key.label must not be null, since toString() is called on it.
     */
    @TargetApi(16)
    private void showPreviewKey(Key key, int keyCode) {
        if (AppSettings.isUppercaseMode() && SimpleGreenIME.isShifted) {
            AppSettings.previewView.setText(key.label.toString().toUpperCase());
        } else if (AppSettings.isUppercaseMode() && !SimpleGreenIME.isShifted) {
            AppSettings.previewView.setText(key.label.toString().toLowerCase());
        } else {
            AppSettings.previewView.setText(key.label.toString());
        }
        // This is the keyboardType list of usesLargeKeyText, negated. Those layouts show the
        // preview in the typeface loaded by loadFonts, which is null while font index 0 is in use.
        // All other layouts use bold default.
        if (AppSettings.keyboardType != 0
                && AppSettings.keyboardType != 1
                && AppSettings.keyboardType != 2
                && AppSettings.keyboardType != 5
                && AppSettings.keyboardType != 6
                && AppSettings.keyboardType != 7
                && AppSettings.keyboardType != 8
                && AppSettings.keyboardType != 9
                && AppSettings.keyboardType != 10
                && AppSettings.keyboardType != 11
                && AppSettings.keyboardType != 12
                && AppSettings.keyboardType != 18
                && AppSettings.keyboardType != 19
                && AppSettings.keyboardType != 20
                && AppSettings.keyboardType != 24
                && AppSettings.keyboardType != 25
                && AppSettings.keyboardType != 26
                && AppSettings.keyboardType != 28
                && AppSettings.keyboardType != 29
                && AppSettings.keyboardType != 30
                && AppSettings.keyboardType != 33
                && AppSettings.keyboardType != 34
                && AppSettings.keyboardType != 35
                && AppSettings.keyboardType != 36
                && AppSettings.keyboardType != 42
                && AppSettings.keyboardType != 47
                && AppSettings.keyboardType != 48) {
            AppSettings.previewView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            AppSettings.previewView.setTypeface(typeface);
        }
        // In landscape the preview is 40 px taller than the key, in portrait 30 px, and in both
        // cases 10 px is added to its width. showPreviewChar passes 15 instead, so a long-press
        // character preview is 5 px wider than a tap preview.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            positionPreview(AppSettings.previewView, key, 40, 10);
        } else
            positionPreview(AppSettings.previewView, key, 30, 10);
    }

    int pressedKeyCount = 0;
    /**
     * The window-relative origin used by positionPreview. It is null until the first preview, then
     * computed once and reused for every later preview, so a later move of this view within its
     * window is not picked up.
     */
    int[] popupLocation = null;
    /**
     * Added to every preview's y in positionPreview. It stays 0 unless assigned from outside.
     */
    int popupOffsetY = 0;

    /**
     * Shows a single long-pressed character in the preview window. Unlike showPreviewKey it does
     * not change the character's case: onLongPress passes the popup character exactly as it
     * appears in key.popupCharacters.
     */
    @TargetApi(16)
    private void showPreviewChar(Key key, char c) {
        AppSettings.previewView.setText("" + c);
        if (AppSettings.keyboardType != 0
                && AppSettings.keyboardType != 1
                && AppSettings.keyboardType != 2
                && AppSettings.keyboardType != 5
                && AppSettings.keyboardType != 6
                && AppSettings.keyboardType != 7
                && AppSettings.keyboardType != 8
                && AppSettings.keyboardType != 9
                && AppSettings.keyboardType != 10
                && AppSettings.keyboardType != 11
                && AppSettings.keyboardType != 12
                && AppSettings.keyboardType != 18
                && AppSettings.keyboardType != 19
                && AppSettings.keyboardType != 20
                && AppSettings.keyboardType != 24
                && AppSettings.keyboardType != 25
                && AppSettings.keyboardType != 26
                && AppSettings.keyboardType != 28
                && AppSettings.keyboardType != 29
                && AppSettings.keyboardType != 30
                && AppSettings.keyboardType != 33
                && AppSettings.keyboardType != 34
                && AppSettings.keyboardType != 35
                && AppSettings.keyboardType != 36
                && AppSettings.keyboardType != 42
                && AppSettings.keyboardType != 47
                && AppSettings.keyboardType != 48) {
            AppSettings.previewView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            AppSettings.previewView.setTypeface(typeface);
        }
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            positionPreview(AppSettings.previewView, key, 40, 15);
        } else
            positionPreview(AppSettings.previewView, key, 30, 15);
    }

    /**
     * keyWidth and keyHeight hold the size of the last key that reached onDraw's default branch.
     * touchKeyWidth and touchKeyHeight hold the size of the last character key written to the hit
     * table. onTouchEvent tests every character key against this one size, so the hit boxes assume
     * all character keys share it.
     */
    int keyWidth = 0;
    int touchKeyWidth = 0;
    int touchKeyHeight = 0;

    /**
     * Sizes the preview window for key and places it in window coordinates. The width is the
     * larger of the measured text width and the key width plus the view's horizontal padding, plus
     * extraWidth; the height is the key height plus extraHeight. For example, a 90 px key at x 200
     * with text measuring 40 px, no padding and extraWidth 10 gives w = 100 and x = 200 − (100 −
     * 90)/2 = 195, which centres the preview over the key. A null key does nothing.
     */
    private void positionPreview(TextView textView, Key key, int extraHeight, int extraWidth) {

        if (key != null) {
            // Measuring with UNSPECIFIED specs gives the width the text wants, with no parent
            // limit, so a long label can make the preview wider than the key.
            textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = Math.max(textView.getMeasuredWidth(), key.width + textView.getPaddingLeft() + textView.getPaddingRight()) + extraWidth;
            int h = key.height + extraHeight;
            int x = key.x - (w - key.width) / 2;
            // y puts the preview's bottom edge at the key's top edge, plus popupOffsetY. For
            // example, with key.y 120 and h 130, y is −10 before the window origin is added.
            int y = key.y - h + popupOffsetY;
            // The origin is computed only once. It is the view's location in its window plus
            // offsetX/offsetY, and separately the view's top on screen; both are kept for later
            // calls.
            if (popupLocation == null) {
                popupLocation = new int[2];
                getLocationInWindow(popupLocation);
                // Adjust for offsets
                popupLocation[0] += offsetX;
                popupLocation[1] += offsetY;
                int[] windowLocation = new int[2];
                this.getLocationOnScreen(windowLocation);
                windowTopOnScreen = windowLocation[1];
            }
            x += popupLocation[0];
            y += popupLocation[1];
            // previewX and previewY are stored before the above-screen adjustment that follows.
            // showPopup opens the long-press popup at these coordinates.
            previewX = x;
            previewY = y;

            // When the preview's top would be above the screen, it moves sideways by 2.5 key
            // widths, away from the half of the keyboard the key is in. It also moves down by its
            // own height, so it sits level with the key instead of above it. For example, an 80 px
            // key in the left half moves the preview right by 200 px.
            if (windowTopOnScreen + y < 0) {
                // Preview would start above the screen
                if ((key.x + key.width) <= getWidth() / 2) {
                    x += (int) (key.width * 2.5);
                } else {
                    x -= (int) (key.width * 2.5);
                }
                y += h;
            }
            // A window that is already visible is only moved and resized, and it is placed 5 px
            // left and 20 px up from the computed point. A hidden window gets its size set and is
            // shown at the computed point without that shift.
            if (AppSettings.popupWindow.isShowing()) {
                AppSettings.popupWindow.update(x - 5, y - 20, w, h);
            } else {
                AppSettings.popupWindow.setWidth(w);
                AppSettings.popupWindow.setHeight(h);
                AppSettings.popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
            }
        }
    }

    /**
     * Returns true for the listed keyboardType values. onDraw uses it to choose the text size and
     * casing branch. showPreviewKey and showPreviewChar repeat the same list inline to choose the
     * preview typeface, so changing this set does not change that choice.
     */
    private boolean usesLargeKeyText() {
        if (AppSettings.keyboardType == 0 ||
                AppSettings.keyboardType == 1 ||
                AppSettings.keyboardType == 2 ||
                AppSettings.keyboardType == 5 ||
                AppSettings.keyboardType == 6 ||
                AppSettings.keyboardType == 7 ||
                AppSettings.keyboardType == 8 ||
                AppSettings.keyboardType == 9 ||
                AppSettings.keyboardType == 10 ||
                AppSettings.keyboardType == 11 ||
                AppSettings.keyboardType == 12 ||
                AppSettings.keyboardType == 18 ||
                AppSettings.keyboardType == 19 ||
                AppSettings.keyboardType == 20 ||
                AppSettings.keyboardType == 24 ||
                AppSettings.keyboardType == 25 ||
                AppSettings.keyboardType == 26 ||
                AppSettings.keyboardType == 28 ||
                AppSettings.keyboardType == 29 ||
                AppSettings.keyboardType == 30 ||
                AppSettings.keyboardType == 33 ||
                AppSettings.keyboardType == 34 ||
                AppSettings.keyboardType == 35 ||
                AppSettings.keyboardType == 36 ||
                AppSettings.keyboardType == 42 ||
                AppSettings.keyboardType == 47 ||
                AppSettings.keyboardType == 48
        ) {
            return true;

        }
        return false;
    }

    /**
     * Tests keyboardType against another list. Compared with usesLargeKeyText, it also accepts 4,
     * 14, 15, 31, 32, 38, 39 and 40, and it does not accept 47 or 48.
     */
    public boolean isSpecialLayout() {
        if (AppSettings.keyboardType == 0 ||
                AppSettings.keyboardType == 1 ||
                AppSettings.keyboardType == 2 ||
                AppSettings.keyboardType == 4 ||
                AppSettings.keyboardType == 5 ||
                AppSettings.keyboardType == 6 ||
                AppSettings.keyboardType == 7 ||
                AppSettings.keyboardType == 8 ||
                AppSettings.keyboardType == 9 ||
                AppSettings.keyboardType == 10 ||
                AppSettings.keyboardType == 11 ||
                AppSettings.keyboardType == 12 ||
                AppSettings.keyboardType == 14 ||
                AppSettings.keyboardType == 15 ||
                AppSettings.keyboardType == 18 ||
                AppSettings.keyboardType == 19 ||
                AppSettings.keyboardType == 20 ||
                AppSettings.keyboardType == 24 ||
                AppSettings.keyboardType == 25 ||
                AppSettings.keyboardType == 26 ||
                AppSettings.keyboardType == 28 ||
                AppSettings.keyboardType == 29 ||
                AppSettings.keyboardType == 30 ||
                AppSettings.keyboardType == 31 ||
                AppSettings.keyboardType == 32 ||
                AppSettings.keyboardType == 33 ||
                AppSettings.keyboardType == 34 ||
                AppSettings.keyboardType == 35 ||
                AppSettings.keyboardType == 36 ||
                AppSettings.keyboardType == 38 ||
                AppSettings.keyboardType == 39 ||
                AppSettings.keyboardType == 40 ||
                AppSettings.keyboardType == 42) {

            return true;
        }

        return false;
    }

    /**
     * Selects the layouts whose long press, outside the 33-key alpha layout, opens a popup of
     * key.popupCharacters. For every other type, onLongPress just sends the key's own code again.
     */
    private boolean usesPopupChars() {
        if (AppSettings.keyboardType == 3 ||
                AppSettings.keyboardType == 8 ||
                AppSettings.keyboardType == 10 ||
                AppSettings.keyboardType == 12 ||
                AppSettings.keyboardType == 26 ||
                AppSettings.keyboardType == 27 ||
                AppSettings.keyboardType == 31 ||
                AppSettings.keyboardType == 35 ||
                AppSettings.keyboardType == 38) {

            return true;
        }

        return false;
    }

    /**
     * Together with a key count of 33, this selects the layout that gets smallSymbols hints in
     * onDraw and the gesture-aware long press in onLongPress. Its set differs from
     * usesLargeKeyText: 13, 15, 22, 41, 43 and 45 are here but not there, and 8, 10 and 12 are
     * there but not here.
     */
    private boolean isAlphaLayout() {
        if (AppSettings.keyboardType == 0 ||
                AppSettings.keyboardType == 1 ||
                AppSettings.keyboardType == 2 ||
                AppSettings.keyboardType == 5 ||
                AppSettings.keyboardType == 6 ||
                AppSettings.keyboardType == 7 ||
                AppSettings.keyboardType == 9 ||
                AppSettings.keyboardType == 11 ||
                AppSettings.keyboardType == 13 ||
                AppSettings.keyboardType == 15 ||
                AppSettings.keyboardType == 18 ||
                AppSettings.keyboardType == 19 ||
                AppSettings.keyboardType == 20 ||
                AppSettings.keyboardType == 22 ||
                AppSettings.keyboardType == 24 ||
                AppSettings.keyboardType == 25 ||
                AppSettings.keyboardType == 28 ||
                AppSettings.keyboardType == 29 ||
                AppSettings.keyboardType == 30 ||
                AppSettings.keyboardType == 33 ||
                AppSettings.keyboardType == 34 ||
                AppSettings.keyboardType == 36 ||
                AppSettings.keyboardType == 41 ||
                AppSettings.keyboardType == 42 ||
                AppSettings.keyboardType == 43 ||
                AppSettings.keyboardType == 45) {
            return true;
        }

        return false;
    }

    /**
     * Returns true unless the key's first code is one of the nineteen listed. onDraw writes only
     * keys that pass into the hit table, and onTouchEvent hit-tests only keys that pass, so both
     * calls must agree for slot and touchKeyIndex to line up. Only codes[0] is checked, which
     * assumes codes has at least one entry.
     */
    private boolean isCharacterKey(Key key) {
        if (!(key.codes[0] == -2830
                || key.codes[0] == -2831
                || key.codes[0] == -5000
                || key.codes[0] == -6002
                || key.codes[0] == -6003
                || key.codes[0] == -1762
                || key.codes[0] == -1763
                || key.codes[0] == -1764
                || key.codes[0] == -1765
                || key.codes[0] == 978907
                || key.codes[0] == -97890
                || key.codes[0] == -9789001
                || key.codes[0] == -972550
                || key.codes[0] == -978903
                || key.codes[0] == -99255
                || key.codes[0] == -97255
                || key.codes[0] == -978901
                || key.codes[0] == -978902
                || key.codes[0] == -9789020)) {
            return true;
        }
        return false;
    }

    /**
     * Starts touchBounds as the box spanned by the previous trail point (downX, downY) and the
     * current point. It orders the corners so that left ≤ right and top ≤ bottom, which
     * expandTouchBounds relies on. For example, previous (50, 80) and current (30, 90) give left
     * 30, right 50, top 80 and bottom 90.
     */
    private void resetTouchBounds(float x, float y) {
        touchBounds.left = Math.min(downX, x);
        touchBounds.right = Math.max(downX, x);
        touchBounds.top = Math.min(downY, y);
        touchBounds.bottom = Math.max(downY, y);
    }


    /**
     * Each frame advances every particle one step and drops it when getRemaining() hits 0. Alpha
     * is getRemaining() when in 0–254 and 255 otherwise. Each star is a 30 px square at
     * (getX(), getY()).
     */
    private void drawStars(Canvas canvas) {
        // A new handler is created for each frame, so scheduleRedraw's removeMessages clears only
        // the messages queued on this instance during the current call.
        particleTimer = new RedrawHandler();
        // The loop walks the live list while removing from it. Every iteration, including those
        // for null or expiring particles, asks for another invalidate in 100 ms. Repeated calls
        // collapse into one message, and an empty list schedules nothing, so the star animation
        // stops by itself once all particles are gone.
        for (int i = 0; i < particles.size(); i++) {
            if (particles.get(i) != null) {
                particles.get(i).step();
                if (particles.get(i).getRemaining() == 0) {
                    // the next particle moves into slot i, so i is stepped back to reach it
                    particles.remove(i--);
                } else {
                    Drawable starDrawable;
                    // The star drawable is fetched from resources for each live particle and
                    // tinted with AppSettings.strokeColor using SRC_IN. SRC_IN keeps the star's
                    // shape, taken from its alpha, and replaces its colour.
                    starDrawable = context.getResources().getDrawable(R.drawable.star);
                    starDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.strokeColor,
                            PorterDuff.Mode.SRC_IN));
                    int x = (int) particles.get(i).getX();
                    int y = (int) particles.get(i).getY();
                    starDrawable.setBounds(x, y, x + 30, y + 30);
                    if (particles.get(i).getRemaining() >= 0 && particles.get(i).getRemaining() < 255) {
                        starDrawable.setAlpha(particles.get(i).getRemaining());
                    } else {
                        starDrawable.setAlpha(255);
                    }
                    starDrawable.draw(canvas);
                }
            }
            particleTimer.scheduleRedraw(100);
        }
    }

    /**
     * This Handler is bound to the looper of the thread that creates it, which for drawStars is
     * the thread running onDraw. Its message invalidates the outer view, which calls onDraw again
     * and so advances the particles.
     */
    class RedrawHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Revel_KeypadKeyboardView.this.invalidate();
        }

        /**
         * Replaces any pending message with what 0 by a single one due after time ms, so several
         * calls in quick succession still lead to one invalidate.
         */
        public void scheduleRedraw(long time) {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), time);
        }
    }

    /**
     * Builds the long-press popup from R.layout.popup_lay. The first keys of its twenty buttons
     * show chars[0..keys-1], and the popup appears in AppSettings.previewWindow at
     * previewX/previewY. chars must hold at least keys entries; otherwise the index exception is
     * swallowed by the outer catch and no popup appears. A keys value outside 1–20 matches no
     * case, so the buttons keep the text and visibility set in the layout file.
     */
    private void showPopup(Key key, int y, int x, int keys, String[] chars) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupKeysView = inflater.inflate(R.layout.popup_lay, null, false);
            LinearLayout secondRow = (LinearLayout) popupKeysView.findViewById(R.id.popup_linear2);
            // More than ten characters turns on the second row and makes each button 10 px
            // narrower. For example, with key.width 80 and x 10, five characters give 90 px
            // buttons and a 450 px wide window. Fourteen characters give 80 px buttons, a window
            // width of 80 × 14 = 1120 px and a doubled height.
            if (keys > 10) {
                x -= 10;
                secondRow.setVisibility(View.VISIBLE);
            } else
                secondRow.setVisibility(View.GONE);

            // One LayoutParams object, key.width + x wide and 20 px shorter than
            // show_preview_height, is shared by all twenty buttons, so every button has the same
            // size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(key.width + x, (int) getResources().getDimension(R.dimen.show_preview_height) - 20);
            Button buttonA = (Button) popupKeysView.findViewById(R.id.buttona);
            Button buttonB = (Button) popupKeysView.findViewById(R.id.buttonb);
            Button buttonC = (Button) popupKeysView.findViewById(R.id.buttonc);
            Button buttonD = (Button) popupKeysView.findViewById(R.id.buttond);
            Button buttonE = (Button) popupKeysView.findViewById(R.id.buttone);
            Button buttonF = (Button) popupKeysView.findViewById(R.id.buttonf);
            Button buttonG = (Button) popupKeysView.findViewById(R.id.buttong);
            Button buttonH = (Button) popupKeysView.findViewById(R.id.buttonh);
            Button buttonI = (Button) popupKeysView.findViewById(R.id.buttoni);
            Button buttonJ = (Button) popupKeysView.findViewById(R.id.buttonj);
            Button buttonK = (Button) popupKeysView.findViewById(R.id.buttonk);
            Button buttonL = (Button) popupKeysView.findViewById(R.id.buttonl);
            Button buttonM = (Button) popupKeysView.findViewById(R.id.buttonm);
            Button buttonN = (Button) popupKeysView.findViewById(R.id.buttonn);
            Button buttonO = (Button) popupKeysView.findViewById(R.id.buttono);
            Button buttonP = (Button) popupKeysView.findViewById(R.id.buttonp);
            Button buttonQ = (Button) popupKeysView.findViewById(R.id.buttonq);
            Button buttonR = (Button) popupKeysView.findViewById(R.id.buttonr);
            Button buttonS = (Button) popupKeysView.findViewById(R.id.buttons);
            Button buttonT = (Button) popupKeysView.findViewById(R.id.buttont);
            buttonA.setLayoutParams(params);
            buttonB.setLayoutParams(params);
            buttonC.setLayoutParams(params);
            buttonD.setLayoutParams(params);
            buttonE.setLayoutParams(params);
            buttonF.setLayoutParams(params);
            buttonG.setLayoutParams(params);
            buttonH.setLayoutParams(params);
            buttonI.setLayoutParams(params);
            buttonJ.setLayoutParams(params);
            buttonK.setLayoutParams(params);
            buttonL.setLayoutParams(params);
            buttonM.setLayoutParams(params);
            buttonN.setLayoutParams(params);
            buttonO.setLayoutParams(params);
            buttonP.setLayoutParams(params);
            buttonQ.setLayoutParams(params);
            buttonR.setLayoutParams(params);
            buttonS.setLayoutParams(params);
            buttonT.setLayoutParams(params);

            // setBackground exists from API 16 (Jelly Bean) onward; older versions use the
            // deprecated setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                buttonA.setBackground(keyUpDrawable);
                buttonB.setBackground(keyUpDrawable);
                buttonC.setBackground(keyUpDrawable);
                buttonD.setBackground(keyUpDrawable);
                buttonE.setBackground(keyUpDrawable);
                buttonF.setBackground(keyUpDrawable);
                buttonG.setBackground(keyUpDrawable);
                buttonH.setBackground(keyUpDrawable);
                buttonI.setBackground(keyUpDrawable);
                buttonJ.setBackground(keyUpDrawable);
                buttonK.setBackground(keyUpDrawable);
                buttonL.setBackground(keyUpDrawable);
                buttonM.setBackground(keyUpDrawable);
                buttonN.setBackground(keyUpDrawable);
                buttonO.setBackground(keyUpDrawable);
                buttonP.setBackground(keyUpDrawable);
                buttonQ.setBackground(keyUpDrawable);
                buttonR.setBackground(keyUpDrawable);
                buttonS.setBackground(keyUpDrawable);
                buttonT.setBackground(keyUpDrawable);
            } else {
                buttonA.setBackgroundDrawable(keyUpDrawable);
                buttonB.setBackgroundDrawable(keyUpDrawable);
                buttonC.setBackgroundDrawable(keyUpDrawable);
                buttonD.setBackgroundDrawable(keyUpDrawable);
                buttonE.setBackgroundDrawable(keyUpDrawable);
                buttonF.setBackgroundDrawable(keyUpDrawable);
                buttonG.setBackgroundDrawable(keyUpDrawable);
                buttonH.setBackgroundDrawable(keyUpDrawable);
                buttonI.setBackgroundDrawable(keyUpDrawable);
                buttonJ.setBackgroundDrawable(keyUpDrawable);
                buttonK.setBackgroundDrawable(keyUpDrawable);
                buttonL.setBackgroundDrawable(keyUpDrawable);
                buttonM.setBackgroundDrawable(keyUpDrawable);
                buttonN.setBackgroundDrawable(keyUpDrawable);
                buttonO.setBackgroundDrawable(keyUpDrawable);
                buttonP.setBackgroundDrawable(keyUpDrawable);
                buttonQ.setBackgroundDrawable(keyUpDrawable);
                buttonR.setBackgroundDrawable(keyUpDrawable);
                buttonS.setBackgroundDrawable(keyUpDrawable);
                buttonT.setBackgroundDrawable(keyUpDrawable);
            }

            buttonA.setTextColor(textColor);
            buttonB.setTextColor(textColor);
            buttonC.setTextColor(textColor);
            buttonD.setTextColor(textColor);
            buttonE.setTextColor(textColor);
            buttonF.setTextColor(textColor);
            buttonG.setTextColor(textColor);
            buttonH.setTextColor(textColor);
            buttonI.setTextColor(textColor);
            buttonJ.setTextColor(textColor);
            buttonK.setTextColor(textColor);
            buttonL.setTextColor(textColor);
            buttonM.setTextColor(textColor);
            buttonN.setTextColor(textColor);
            buttonO.setTextColor(textColor);
            buttonP.setTextColor(textColor);
            buttonQ.setTextColor(textColor);
            buttonR.setTextColor(textColor);
            buttonS.setTextColor(textColor);
            buttonT.setTextColor(textColor);

            // Each case sets the text of the first keys buttons in A–T order and hides the rest
            // with GONE, so hidden buttons take no space in their row.
            switch (keys) {
                case 1:
                    buttonA.setText(chars[0]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.GONE);
                    buttonC.setVisibility(Button.GONE);
                    buttonD.setVisibility(Button.GONE);
                    buttonE.setVisibility(Button.GONE);
                    buttonF.setVisibility(Button.GONE);
                    buttonG.setVisibility(Button.GONE);
                    buttonH.setVisibility(Button.GONE);
                    buttonI.setVisibility(Button.GONE);
                    buttonJ.setVisibility(Button.GONE);
                    buttonK.setVisibility(Button.GONE);
                    buttonL.setVisibility(Button.GONE);
                    buttonM.setVisibility(Button.GONE);
                    buttonN.setVisibility(Button.GONE);
                    buttonO.setVisibility(Button.GONE);
                    buttonP.setVisibility(Button.GONE);
                    buttonQ.setVisibility(Button.GONE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 2:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.GONE);
                    buttonD.setVisibility(Button.GONE);
                    buttonE.setVisibility(Button.GONE);
                    buttonF.setVisibility(Button.GONE);
                    buttonG.setVisibility(Button.GONE);
                    buttonH.setVisibility(Button.GONE);
                    buttonI.setVisibility(Button.GONE);
                    buttonJ.setVisibility(Button.GONE);
                    buttonK.setVisibility(Button.GONE);
                    buttonL.setVisibility(Button.GONE);
                    buttonM.setVisibility(Button.GONE);
                    buttonN.setVisibility(Button.GONE);
                    buttonO.setVisibility(Button.GONE);
                    buttonP.setVisibility(Button.GONE);
                    buttonQ.setVisibility(Button.GONE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 3:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.GONE);
                    buttonE.setVisibility(Button.GONE);
                    buttonF.setVisibility(Button.GONE);
                    buttonG.setVisibility(Button.GONE);
                    buttonH.setVisibility(Button.GONE);
                    buttonI.setVisibility(Button.GONE);
                    buttonJ.setVisibility(Button.GONE);
                    buttonK.setVisibility(Button.GONE);
                    buttonL.setVisibility(Button.GONE);
                    buttonM.setVisibility(Button.GONE);
                    buttonN.setVisibility(Button.GONE);
                    buttonO.setVisibility(Button.GONE);
                    buttonP.setVisibility(Button.GONE);
                    buttonQ.setVisibility(Button.GONE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 4:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.GONE);
                    buttonF.setVisibility(Button.GONE);
                    buttonG.setVisibility(Button.GONE);
                    buttonH.setVisibility(Button.GONE);
                    buttonI.setVisibility(Button.GONE);
                    buttonJ.setVisibility(Button.GONE);
                    buttonK.setVisibility(Button.GONE);
                    buttonL.setVisibility(Button.GONE);
                    buttonM.setVisibility(Button.GONE);
                    buttonN.setVisibility(Button.GONE);
                    buttonO.setVisibility(Button.GONE);
                    buttonP.setVisibility(Button.GONE);
                    buttonQ.setVisibility(Button.GONE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 5:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonE.setText(chars[4]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.VISIBLE);
                    buttonF.setVisibility(Button.GONE);
                    buttonG.setVisibility(Button.GONE);
                    buttonH.setVisibility(Button.GONE);
                    buttonI.setVisibility(Button.GONE);
                    buttonJ.setVisibility(Button.GONE);
                    buttonK.setVisibility(Button.GONE);
                    buttonL.setVisibility(Button.GONE);
                    buttonM.setVisibility(Button.GONE);
                    buttonN.setVisibility(Button.GONE);
                    buttonO.setVisibility(Button.GONE);
                    buttonP.setVisibility(Button.GONE);
                    buttonQ.setVisibility(Button.GONE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 6:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonE.setText(chars[4]);
                    buttonF.setText(chars[5]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.VISIBLE);
                    buttonF.setVisibility(Button.VISIBLE);
                    buttonG.setVisibility(Button.GONE);
                    buttonH.setVisibility(Button.GONE);
                    buttonI.setVisibility(Button.GONE);
                    buttonJ.setVisibility(Button.GONE);
                    buttonK.setVisibility(Button.GONE);
                    buttonL.setVisibility(Button.GONE);
                    buttonM.setVisibility(Button.GONE);
                    buttonN.setVisibility(Button.GONE);
                    buttonO.setVisibility(Button.GONE);
                    buttonP.setVisibility(Button.GONE);
                    buttonQ.setVisibility(Button.GONE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 7:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonE.setText(chars[4]);
                    buttonF.setText(chars[5]);
                    buttonG.setText(chars[6]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.VISIBLE);
                    buttonF.setVisibility(Button.VISIBLE);
                    buttonG.setVisibility(Button.VISIBLE);
                    buttonH.setVisibility(Button.GONE);
                    buttonI.setVisibility(Button.GONE);
                    buttonJ.setVisibility(Button.GONE);
                    buttonK.setVisibility(Button.GONE);
                    buttonL.setVisibility(Button.GONE);
                    buttonM.setVisibility(Button.GONE);
                    buttonN.setVisibility(Button.GONE);
                    buttonO.setVisibility(Button.GONE);
                    buttonP.setVisibility(Button.GONE);
                    buttonQ.setVisibility(Button.GONE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 8:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonE.setText(chars[4]);
                    buttonF.setText(chars[5]);
                    buttonG.setText(chars[6]);
                    buttonH.setText(chars[7]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.VISIBLE);
                    buttonF.setVisibility(Button.VISIBLE);
                    buttonG.setVisibility(Button.VISIBLE);
                    buttonH.setVisibility(Button.VISIBLE);
                    buttonI.setVisibility(Button.GONE);
                    buttonJ.setVisibility(Button.GONE);
                    buttonK.setVisibility(Button.GONE);
                    buttonL.setVisibility(Button.GONE);
                    buttonM.setVisibility(Button.GONE);
                    buttonN.setVisibility(Button.GONE);
                    buttonO.setVisibility(Button.GONE);
                    buttonP.setVisibility(Button.GONE);
                    buttonQ.setVisibility(Button.GONE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 9:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonE.setText(chars[4]);
                    buttonF.setText(chars[5]);
                    buttonG.setText(chars[6]);
                    buttonH.setText(chars[7]);
                    buttonI.setText(chars[8]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.VISIBLE);
                    buttonF.setVisibility(Button.VISIBLE);
                    buttonG.setVisibility(Button.VISIBLE);
                    buttonH.setVisibility(Button.VISIBLE);
                    buttonI.setVisibility(Button.VISIBLE);
                    buttonJ.setVisibility(Button.GONE);
                    buttonK.setVisibility(Button.GONE);
                    buttonL.setVisibility(Button.GONE);
                    buttonM.setVisibility(Button.GONE);
                    buttonN.setVisibility(Button.GONE);
                    buttonO.setVisibility(Button.GONE);
                    buttonP.setVisibility(Button.GONE);
                    buttonQ.setVisibility(Button.GONE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 10:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonE.setText(chars[4]);
                    buttonF.setText(chars[5]);
                    buttonG.setText(chars[6]);
                    buttonH.setText(chars[7]);
                    buttonI.setText(chars[8]);
                    buttonJ.setText(chars[9]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.VISIBLE);
                    buttonF.setVisibility(Button.VISIBLE);
                    buttonG.setVisibility(Button.VISIBLE);
                    buttonH.setVisibility(Button.VISIBLE);
                    buttonI.setVisibility(Button.VISIBLE);
                    buttonJ.setVisibility(Button.VISIBLE);
                    buttonK.setVisibility(Button.GONE);
                    buttonL.setVisibility(Button.GONE);
                    buttonM.setVisibility(Button.GONE);
                    buttonN.setVisibility(Button.GONE);
                    buttonO.setVisibility(Button.GONE);
                    buttonP.setVisibility(Button.GONE);
                    buttonQ.setVisibility(Button.GONE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 11:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonE.setText(chars[4]);
                    buttonF.setText(chars[5]);
                    buttonG.setText(chars[6]);
                    buttonH.setText(chars[7]);
                    buttonI.setText(chars[8]);
                    buttonJ.setText(chars[9]);
                    buttonK.setText(chars[10]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.VISIBLE);
                    buttonF.setVisibility(Button.VISIBLE);
                    buttonG.setVisibility(Button.VISIBLE);
                    buttonH.setVisibility(Button.VISIBLE);
                    buttonI.setVisibility(Button.VISIBLE);
                    buttonJ.setVisibility(Button.VISIBLE);
                    buttonK.setVisibility(Button.VISIBLE);
                    buttonL.setVisibility(Button.GONE);
                    buttonM.setVisibility(Button.GONE);
                    buttonN.setVisibility(Button.GONE);
                    buttonO.setVisibility(Button.GONE);
                    buttonP.setVisibility(Button.GONE);
                    buttonQ.setVisibility(Button.GONE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 12:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonE.setText(chars[4]);
                    buttonF.setText(chars[5]);
                    buttonG.setText(chars[6]);
                    buttonH.setText(chars[7]);
                    buttonI.setText(chars[8]);
                    buttonJ.setText(chars[9]);
                    buttonK.setText(chars[10]);
                    buttonL.setText(chars[11]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.VISIBLE);
                    buttonF.setVisibility(Button.VISIBLE);
                    buttonG.setVisibility(Button.VISIBLE);
                    buttonH.setVisibility(Button.VISIBLE);
                    buttonI.setVisibility(Button.VISIBLE);
                    buttonJ.setVisibility(Button.VISIBLE);
                    buttonK.setVisibility(Button.VISIBLE);
                    buttonL.setVisibility(Button.VISIBLE);
                    buttonM.setVisibility(Button.GONE);
                    buttonN.setVisibility(Button.GONE);
                    buttonO.setVisibility(Button.GONE);
                    buttonP.setVisibility(Button.GONE);
                    buttonQ.setVisibility(Button.GONE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 13:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonE.setText(chars[4]);
                    buttonF.setText(chars[5]);
                    buttonG.setText(chars[6]);
                    buttonH.setText(chars[7]);
                    buttonI.setText(chars[8]);
                    buttonJ.setText(chars[9]);
                    buttonK.setText(chars[10]);
                    buttonL.setText(chars[11]);
                    buttonM.setText(chars[12]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.VISIBLE);
                    buttonF.setVisibility(Button.VISIBLE);
                    buttonG.setVisibility(Button.VISIBLE);
                    buttonH.setVisibility(Button.VISIBLE);
                    buttonI.setVisibility(Button.VISIBLE);
                    buttonJ.setVisibility(Button.VISIBLE);
                    buttonK.setVisibility(Button.VISIBLE);
                    buttonL.setVisibility(Button.VISIBLE);
                    buttonM.setVisibility(Button.VISIBLE);
                    buttonN.setVisibility(Button.GONE);
                    buttonO.setVisibility(Button.GONE);
                    buttonP.setVisibility(Button.GONE);
                    buttonQ.setVisibility(Button.GONE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 14:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonE.setText(chars[4]);
                    buttonF.setText(chars[5]);
                    buttonG.setText(chars[6]);
                    buttonH.setText(chars[7]);
                    buttonI.setText(chars[8]);
                    buttonJ.setText(chars[9]);
                    buttonK.setText(chars[10]);
                    buttonL.setText(chars[11]);
                    buttonM.setText(chars[12]);
                    buttonN.setText(chars[13]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.VISIBLE);
                    buttonF.setVisibility(Button.VISIBLE);
                    buttonG.setVisibility(Button.VISIBLE);
                    buttonH.setVisibility(Button.VISIBLE);
                    buttonI.setVisibility(Button.VISIBLE);
                    buttonJ.setVisibility(Button.VISIBLE);
                    buttonK.setVisibility(Button.VISIBLE);
                    buttonL.setVisibility(Button.VISIBLE);
                    buttonM.setVisibility(Button.VISIBLE);
                    buttonN.setVisibility(Button.VISIBLE);
                    buttonO.setVisibility(Button.GONE);
                    buttonP.setVisibility(Button.GONE);
                    buttonQ.setVisibility(Button.GONE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 15:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonE.setText(chars[4]);
                    buttonF.setText(chars[5]);
                    buttonG.setText(chars[6]);
                    buttonH.setText(chars[7]);
                    buttonI.setText(chars[8]);
                    buttonJ.setText(chars[9]);
                    buttonK.setText(chars[10]);
                    buttonL.setText(chars[11]);
                    buttonM.setText(chars[12]);
                    buttonN.setText(chars[13]);
                    buttonO.setText(chars[14]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.VISIBLE);
                    buttonF.setVisibility(Button.VISIBLE);
                    buttonG.setVisibility(Button.VISIBLE);
                    buttonH.setVisibility(Button.VISIBLE);
                    buttonI.setVisibility(Button.VISIBLE);
                    buttonJ.setVisibility(Button.VISIBLE);
                    buttonK.setVisibility(Button.VISIBLE);
                    buttonL.setVisibility(Button.VISIBLE);
                    buttonM.setVisibility(Button.VISIBLE);
                    buttonN.setVisibility(Button.VISIBLE);
                    buttonO.setVisibility(Button.VISIBLE);
                    buttonP.setVisibility(Button.GONE);
                    buttonQ.setVisibility(Button.GONE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 16:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonE.setText(chars[4]);
                    buttonF.setText(chars[5]);
                    buttonG.setText(chars[6]);
                    buttonH.setText(chars[7]);
                    buttonI.setText(chars[8]);
                    buttonJ.setText(chars[9]);
                    buttonK.setText(chars[10]);
                    buttonL.setText(chars[11]);
                    buttonM.setText(chars[12]);
                    buttonN.setText(chars[13]);
                    buttonO.setText(chars[14]);
                    buttonP.setText(chars[15]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.VISIBLE);
                    buttonF.setVisibility(Button.VISIBLE);
                    buttonG.setVisibility(Button.VISIBLE);
                    buttonH.setVisibility(Button.VISIBLE);
                    buttonI.setVisibility(Button.VISIBLE);
                    buttonJ.setVisibility(Button.VISIBLE);
                    buttonK.setVisibility(Button.VISIBLE);
                    buttonL.setVisibility(Button.VISIBLE);
                    buttonM.setVisibility(Button.VISIBLE);
                    buttonN.setVisibility(Button.VISIBLE);
                    buttonO.setVisibility(Button.VISIBLE);
                    buttonP.setVisibility(Button.VISIBLE);
                    buttonQ.setVisibility(Button.GONE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 17:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonE.setText(chars[4]);
                    buttonF.setText(chars[5]);
                    buttonG.setText(chars[6]);
                    buttonH.setText(chars[7]);
                    buttonI.setText(chars[8]);
                    buttonJ.setText(chars[9]);
                    buttonK.setText(chars[10]);
                    buttonL.setText(chars[11]);
                    buttonM.setText(chars[12]);
                    buttonN.setText(chars[13]);
                    buttonO.setText(chars[14]);
                    buttonP.setText(chars[15]);
                    buttonQ.setText(chars[16]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.VISIBLE);
                    buttonF.setVisibility(Button.VISIBLE);
                    buttonG.setVisibility(Button.VISIBLE);
                    buttonH.setVisibility(Button.VISIBLE);
                    buttonI.setVisibility(Button.VISIBLE);
                    buttonJ.setVisibility(Button.VISIBLE);
                    buttonK.setVisibility(Button.VISIBLE);
                    buttonL.setVisibility(Button.VISIBLE);
                    buttonM.setVisibility(Button.VISIBLE);
                    buttonN.setVisibility(Button.VISIBLE);
                    buttonO.setVisibility(Button.VISIBLE);
                    buttonP.setVisibility(Button.VISIBLE);
                    buttonQ.setVisibility(Button.VISIBLE);
                    buttonR.setVisibility(Button.GONE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 18:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonE.setText(chars[4]);
                    buttonF.setText(chars[5]);
                    buttonG.setText(chars[6]);
                    buttonH.setText(chars[7]);
                    buttonI.setText(chars[8]);
                    buttonJ.setText(chars[9]);
                    buttonK.setText(chars[10]);
                    buttonL.setText(chars[11]);
                    buttonM.setText(chars[12]);
                    buttonN.setText(chars[13]);
                    buttonO.setText(chars[14]);
                    buttonP.setText(chars[15]);
                    buttonQ.setText(chars[16]);
                    buttonR.setText(chars[17]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.VISIBLE);
                    buttonF.setVisibility(Button.VISIBLE);
                    buttonG.setVisibility(Button.VISIBLE);
                    buttonH.setVisibility(Button.VISIBLE);
                    buttonI.setVisibility(Button.VISIBLE);
                    buttonJ.setVisibility(Button.VISIBLE);
                    buttonK.setVisibility(Button.VISIBLE);
                    buttonL.setVisibility(Button.VISIBLE);
                    buttonM.setVisibility(Button.VISIBLE);
                    buttonN.setVisibility(Button.VISIBLE);
                    buttonO.setVisibility(Button.VISIBLE);
                    buttonP.setVisibility(Button.VISIBLE);
                    buttonQ.setVisibility(Button.VISIBLE);
                    buttonR.setVisibility(Button.VISIBLE);
                    buttonS.setVisibility(Button.GONE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 19:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonE.setText(chars[4]);
                    buttonF.setText(chars[5]);
                    buttonG.setText(chars[6]);
                    buttonH.setText(chars[7]);
                    buttonI.setText(chars[8]);
                    buttonJ.setText(chars[9]);
                    buttonK.setText(chars[10]);
                    buttonL.setText(chars[11]);
                    buttonM.setText(chars[12]);
                    buttonN.setText(chars[13]);
                    buttonO.setText(chars[14]);
                    buttonP.setText(chars[15]);
                    buttonQ.setText(chars[16]);
                    buttonR.setText(chars[17]);
                    buttonS.setText(chars[18]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.VISIBLE);
                    buttonF.setVisibility(Button.VISIBLE);
                    buttonG.setVisibility(Button.VISIBLE);
                    buttonH.setVisibility(Button.VISIBLE);
                    buttonI.setVisibility(Button.VISIBLE);
                    buttonJ.setVisibility(Button.VISIBLE);
                    buttonK.setVisibility(Button.VISIBLE);
                    buttonL.setVisibility(Button.VISIBLE);
                    buttonM.setVisibility(Button.VISIBLE);
                    buttonN.setVisibility(Button.VISIBLE);
                    buttonO.setVisibility(Button.VISIBLE);
                    buttonP.setVisibility(Button.VISIBLE);
                    buttonQ.setVisibility(Button.VISIBLE);
                    buttonR.setVisibility(Button.VISIBLE);
                    buttonS.setVisibility(Button.VISIBLE);
                    buttonT.setVisibility(Button.GONE);
                    break;
                case 20:
                    buttonA.setText(chars[0]);
                    buttonB.setText(chars[1]);
                    buttonC.setText(chars[2]);
                    buttonD.setText(chars[3]);
                    buttonE.setText(chars[4]);
                    buttonF.setText(chars[5]);
                    buttonG.setText(chars[6]);
                    buttonH.setText(chars[7]);
                    buttonI.setText(chars[8]);
                    buttonJ.setText(chars[9]);
                    buttonK.setText(chars[10]);
                    buttonL.setText(chars[11]);
                    buttonM.setText(chars[12]);
                    buttonN.setText(chars[13]);
                    buttonO.setText(chars[14]);
                    buttonP.setText(chars[15]);
                    buttonQ.setText(chars[16]);
                    buttonR.setText(chars[17]);
                    buttonS.setText(chars[18]);
                    buttonT.setText(chars[19]);
                    buttonA.setVisibility(Button.VISIBLE);
                    buttonB.setVisibility(Button.VISIBLE);
                    buttonC.setVisibility(Button.VISIBLE);
                    buttonD.setVisibility(Button.VISIBLE);
                    buttonE.setVisibility(Button.VISIBLE);
                    buttonF.setVisibility(Button.VISIBLE);
                    buttonG.setVisibility(Button.VISIBLE);
                    buttonH.setVisibility(Button.VISIBLE);
                    buttonI.setVisibility(Button.VISIBLE);
                    buttonJ.setVisibility(Button.VISIBLE);
                    buttonK.setVisibility(Button.VISIBLE);
                    buttonL.setVisibility(Button.VISIBLE);
                    buttonM.setVisibility(Button.VISIBLE);
                    buttonN.setVisibility(Button.VISIBLE);
                    buttonO.setVisibility(Button.VISIBLE);
                    buttonP.setVisibility(Button.VISIBLE);
                    buttonQ.setVisibility(Button.VISIBLE);
                    buttonR.setVisibility(Button.VISIBLE);
                    buttonS.setVisibility(Button.VISIBLE);
                    buttonT.setVisibility(Button.VISIBLE);
            }

            // Every button, visible or not, gets its own listener built from this view, the button
            // and the long-pressed key.
            buttonA.setOnClickListener(new PopupButtonAListener(this, buttonA, key));
            buttonB.setOnClickListener(new PopupButtonBListener(this, buttonB, key));
            buttonC.setOnClickListener(new PopupButtonCListener(this, buttonC, key));
            buttonD.setOnClickListener(new PopupButtonDListener(this, buttonD, key));
            buttonE.setOnClickListener(new PopupButtonEListener(this, buttonE, key));
            buttonF.setOnClickListener(new PopupButtonFListener(this, buttonF, key));
            buttonG.setOnClickListener(new PopupButtonGListener(this, buttonG, key));
            buttonH.setOnClickListener(new PopupButtonHListener(this, buttonH, key));
            buttonI.setOnClickListener(new PopupButtonIListener(this, buttonI, key));
            buttonJ.setOnClickListener(new PopupButtonJListener(this, buttonJ, key));
            buttonK.setOnClickListener(new PopupButtonKListener(this, buttonK, key));
            buttonL.setOnClickListener(new PopupButtonLListener(this, buttonL, key));
            buttonM.setOnClickListener(new PopupButtonMListener(this, buttonM, key));
            buttonN.setOnClickListener(new PopupButtonNListener(this, buttonN, key));
            buttonO.setOnClickListener(new PopupButtonOListener(this, buttonO, key));
            buttonP.setOnClickListener(new PopupButtonPListener(this, buttonP, key));
            buttonQ.setOnClickListener(new PopupButtonQListener(this, buttonQ, key));
            buttonR.setOnClickListener(new PopupButtonRListener(this, buttonR, key));
            buttonS.setOnClickListener(new PopupButtonSListener(this, buttonS, key));
            buttonT.setOnClickListener(new PopupButtonTListener(this, buttonT, key));

            // previewWindow is shared with every other instance through AppSettings, and its
            // content is replaced on every call.
            AppSettings.previewWindow.setContentView(popupKeysView);

            if (keys > 10)
                AppSettings.previewWindow.setHeight((int) getResources().getDimension(R.dimen.show_preview_height) * 2);
            else AppSettings.previewWindow.setHeight(
                    (int) getResources().getDimension(R.dimen.show_preview_height));
            AppSettings.previewWindow.setWidth((key.width + x) * keys);
            AppSettings.previewWindow.setAnimationStyle(R.style.PreviewPopupAnimation);
            // The popup is anchored at the point positionPreview last stored, before that method's
            // above-screen shift.
            AppSettings.previewWindow.showAtLocation(this, Gravity.NO_GRAVITY, previewX, previewY);

        } catch (Exception e) {
        }
    }

    /**
     * Creates the preview window, the popup window and the preview TextView only while they are
     * null, because they are static in AppSettings and shared by every instance. On every call it
     * reapplies this view's preview text colour, background and padding. applyTheme calls it
     * again, which is how new colours and backgrounds reach the shared view.
     */
    @SuppressLint("NewApi")
    private void initPreviewViews() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (AppSettings.popupWindow == null)
            AppSettings.popupWindow = new PopupWindow(context);
        if (AppSettings.previewWindow == null)
            AppSettings.previewWindow = new PopupWindow(context);
        if (AppSettings.previewView == null)
            AppSettings.previewView = (TextView) inflater.inflate(R.layout.key_preview_green10, null, false);
        AppSettings.previewView.setTextColor(previewTextColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            AppSettings.previewView.setBackground(previewBackground);
        } else {
            AppSettings.previewView.setBackgroundDrawable(previewBackground);
        }
        AppSettings.previewView.setPadding(0, 13, 0, 0);
        AppSettings.popupWindow.setContentView(AppSettings.previewView);
        // With null backgrounds the windows draw only their content. popupWindow is not touchable,
        // so touches go to the keyboard beneath a visible preview.
        AppSettings.popupWindow.setBackgroundDrawable(null);
        AppSettings.previewWindow.setBackgroundDrawable(null);
        AppSettings.popupWindow.setTouchable(false);
        AppSettings.popupWindow.setAnimationStyle(R.style.PreviewPopupAnimation);
    }

    /**
     * Swaps in a new set of key and icon drawables, reads the text and hint colours from
     * AppSettings, and tints every icon with the text colour. It then refreshes the shared preview
     * view and redraws. Key backgrounds are not tinted. A null icon throws inside the try and
     * skips the tints after it, but the assignments already made stay in place.
     */
    public void applyTheme(NinePatchDrawable keyStatic, NinePatchDrawable keyPressed, int strokeColor,
                           NinePatchDrawable spaceBar, NinePatchDrawable shiftStatic, NinePatchDrawable shiftPressed, NinePatchDrawable backStatic,
                           NinePatchDrawable enterStatic, Drawable previewBg, NinePatchDrawable leftArrow, NinePatchDrawable rightArrow,
                           NinePatchDrawable upArrow, NinePatchDrawable downArrow) {
        keyUpDrawable = keyStatic;
        keyDownDrawable = keyPressed;
        backDrawable = backStatic;
        enterDrawable = enterStatic;
        shiftOffDrawable = shiftStatic;
        shiftOnDrawable = shiftPressed;
        spaceDrawable = spaceBar;
        leftArrowDrawable = leftArrow;
        rightArrowDrawable = rightArrow;
        upArrowDrawable = upArrow;
        downArrowDrawable = downArrow;
        textColor = AppSettings.textColorCode;
        previewTextColor = AppSettings.hintColorCode;
        previewBackground = previewBg;
        // keyTextPaint and smallTextPaint take the new colour here. symbolPaint keeps the colour
        // that loadFonts gave it.
        keyTextPaint.setColor(AppSettings.textColorCode);
        smallTextPaint.setColor(AppSettings.textColorCode);
        try {
            // SRC_IN keeps each icon's shape and fills it with textColor, so the icons match the
            // key text colour.
            shiftOnDrawable.setColorFilter(new PorterDuffColorFilter(textColor,
                    PorterDuff.Mode.SRC_IN));
            shiftOffDrawable.setColorFilter(new PorterDuffColorFilter(textColor,
                    PorterDuff.Mode.SRC_IN));
            spaceDrawable.setColorFilter(new PorterDuffColorFilter(textColor,
                    PorterDuff.Mode.SRC_IN));
            enterDrawable.setColorFilter(new PorterDuffColorFilter(textColor,
                    PorterDuff.Mode.SRC_IN));
            backDrawable.setColorFilter(new PorterDuffColorFilter(textColor,
                    PorterDuff.Mode.SRC_IN));
            leftArrowDrawable.setColorFilter(new PorterDuffColorFilter(textColor,
                    PorterDuff.Mode.SRC_IN));
            rightArrowDrawable.setColorFilter(new PorterDuffColorFilter(textColor,
                    PorterDuff.Mode.SRC_IN));
            upArrowDrawable.setColorFilter(new PorterDuffColorFilter(textColor,
                    PorterDuff.Mode.SRC_IN));
            downArrowDrawable.setColorFilter(new PorterDuffColorFilter(textColor,
                    PorterDuff.Mode.SRC_IN));
        } catch (Exception ex) {
        }
        // initPreviewViews copies the previewTextColor and previewBackground set above onto the
        // shared preview, so it must run after them.
        initPreviewViews();
        invalidate();
    }

    /**
     * Sets up the paint for finger trails: an anti-aliased stroke with round joins and caps, so
     * the paths added on each move join without visible gaps. The colour is
     * AppSettings.strokeColor at construction time and applyTheme does not change it. drawTrail
     * sets the width for each path.
     */
    private void initStrokePaint() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeMiter(40f);
        strokePaint.setColor(AppSettings.strokeColor);
    }

    /**
     * Shows the tap preview for keyCode. Shift and the listed function codes get no preview, and
     * delete closes any preview that is showing. Any other code is looked up in keyList, which
     * onDraw fills, so this method must run after the first draw. The input connection ic is
     * stored in inputConnection.
     */
    public void handleKeyCode(int keyCode, InputConnection ic) {
        this.inputConnection = ic;
        if (keyCode == Keyboard.KEYCODE_SHIFT) {
            // shift gets no preview
        } else if (keyCode == 32
                || keyCode == -2831
                || keyCode == -6003
                || keyCode == -1762
                || keyCode == -1763
                || keyCode == -1764
                || keyCode == -1765
                || keyCode == -97890
                || keyCode == -9789001
                || keyCode == -972550
                || keyCode == -978901
                || keyCode == -978902
                || keyCode == -9789020
                || keyCode == -978903 // shift
                || keyCode == -99255
                || keyCode == -97255
                || keyCode == -2250
                || keyCode == -2251
                || keyCode == -2252
                || keyCode == -2264 // bksp
                || keyCode == -6002
                || keyCode == -2253
                || keyCode == -2254
                || keyCode == -2255
                || keyCode == -2256
                || keyCode == -2257
                || keyCode == -2258
                || keyCode == -2259
                || keyCode == -2260
                || keyCode == -2261
                || keyCode == -2262
                || keyCode == -2263
                || keyCode == Keyboard.KEYCODE_DONE
                || keyCode == -2830) {
            // function keys get no preview
        } else if (keyCode == Keyboard.KEYCODE_DELETE) {
            try {
                dismissPreview();
            } catch (Exception ex) {
            }
        } else {
            for (Key key : keyList) {
                if (key.codes[0] == keyCode) {
                    // Feedback modes other than 0, 2, 3 and 4 show no preview. If several keys
                    // share the first code, each one is previewed in turn and the last match
                    // decides where the preview ends up.
                    if (AppSettings.keyFeedbackMode == 0
                            || AppSettings.keyFeedbackMode == 2
                            || AppSettings.keyFeedbackMode == 3
                            || AppSettings.keyFeedbackMode == 4) {
                        showPreviewKey(key, keyCode);
                    }
                }
            }
        }
    }

    /**
     * Closes the tap preview if it is showing, then invalidates all keys so the keyboard redraws.
     * When the preview is hidden, nothing is redrawn.
     */
    public void dismissPreview() {
        if (AppSettings.popupWindow.isShowing()) {
            AppSettings.popupWindow.dismiss();
            invalidateAllKeys();
        }
    }

    /**
     * Closes the long-press popup if it is visible. Any exception is ignored.
     */
    public void dismissPopup() {
        try {
            if (AppSettings.previewWindow.isShowing()) {
                AppSettings.previewWindow.dismiss();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Resolves the key typeface, sets up the three text paints, and turns trails on or off for the
     * current keyboardType. The constructors call it before anything is drawn. It must run again
     * after fontIndex, keyboardType or the custom-font settings change, because onDraw only reads
     * the paints. Field initializers run before either constructor body, so the paints already
     * exist on the first call.
     */
    public void loadFonts() {
        int screenDensity = getResources().getDisplayMetrics().densityDpi;
        // Standard density buckets reset shiftOffset to 0; the screen-size test below may then
        // raise it.
        if (screenDensity == 120 || screenDensity == 160 || screenDensity == 240 || screenDensity == 320 || screenDensity == 480 || screenDensity == 640) {
            shiftOffset = 0;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        if (widthPixels > 1000 && heightPixels > 1900 && AppSettings.isUppercaseMode()) {
            shiftOffset = AppSettings.dpToPx(getContext(), 10);
        }
        // The fontFiles folder is created if it is missing, so list() has a directory to read. Its
        // file names become fontFileNames.
        final File sdFontFolder = new File(AppSettings.filesDirPath + "/fontFiles");
        if (!sdFontFolder.exists()) {
            sdFontFolder.mkdirs();
        }
        fontFileNames = new ArrayList<String>(Arrays.asList(sdFontFolder.list()));
        // Built-in font names are appended to AppSettings.fontPaths only when absent, so repeated
        // calls do not grow the list.
        for (int i = 0; i < AppSettings.builtinFontNames.length; i++) {
            if (!AppSettings.fontPaths.contains(AppSettings.builtinFontNames[i]))
                AppSettings.fontPaths.add(AppSettings.builtinFontNames[i]);
        }
        // fontIndex 0 means the default typeface. When extended mode, SimpleGreenIME.useFonts and
        // customFont are all set, the paints also use the default, because in that mode onDraw
        // draws names from KeyboardConfig.charMap with these paints.
        if (AppSettings.fontIndex == 0) {
            smallTextPaint.setTypeface(Typeface.DEFAULT);
            keyTextPaint.setTypeface(Typeface.DEFAULT);
        } else {
            if (AppSettings.isExtendedMode() && SimpleGreenIME.useFonts && AppSettings.customFont) {
                keyTextPaint.setTypeface(Typeface.DEFAULT);
                smallTextPaint.setTypeface(Typeface.DEFAULT);
            } else {
                try {
                    if (AppSettings.isExtendedMode() && SimpleGreenIME.useFonts && !AppSettings.customFont) {
                        // An index past the end of fontPaths picks a file from the fontFiles
                        // folder. For example, with 12 entries in fontPaths and fontIndex 14, the
                        // file is fontFileNames.get(2). If that file no longer exists, typeface
                        // keeps its previous value. An index inside fontPaths loads a path
                        // starting with "/system" from the file system and any other path from the
                        // app's assets. An index past both lists throws and ends in the catch
                        // below.
                        if (AppSettings.fontIndex > AppSettings.fontPaths.size() - 1) {
                            if (new File(AppSettings.filesDirPath + "/fontFiles/"
                                    + fontFileNames.get(AppSettings.fontIndex - AppSettings.fontPaths.size())).exists()) {
                                try {
                                    typeface = Typeface.createFromFile(AppSettings.filesDirPath + "/fontFiles/"
                                            + fontFileNames.get(AppSettings.fontIndex - AppSettings.fontPaths.size()));
                                } catch (Exception ex) {
                                    if (AppSettings.fontPaths.get(AppSettings.fontIndex - AppSettings.fontPaths.size()).startsWith("/system"))
                                        typeface = Typeface.createFromFile(AppSettings.fontPaths.get(AppSettings.fontIndex - AppSettings.fontPaths.size()));
                                    else
                                        typeface = Typeface.createFromAsset(getContext().getAssets(), AppSettings.fontPaths.get(AppSettings.fontIndex - AppSettings.fontPaths.size()));
                                }

                            }
                        } else if (AppSettings.fontPaths.get(AppSettings.fontIndex).startsWith("/system"))
                            typeface = Typeface.createFromFile(AppSettings.fontPaths.get(AppSettings.fontIndex));
                        else
                            typeface = Typeface.createFromAsset(getContext().getAssets(), AppSettings.fontPaths.get(AppSettings.fontIndex));
                        keyTextPaint.setTypeface(typeface);
                        smallTextPaint.setTypeface(typeface);
                    } else {

                        if (AppSettings.fontIndex > AppSettings.fontPaths.size() - 1) {
                            if (new File(AppSettings.filesDirPath + "/fontFiles/"
                                    + fontFileNames.get(AppSettings.fontIndex - AppSettings.fontPaths.size())).exists()) {
                                try {
                                    typeface = Typeface.createFromFile(AppSettings.filesDirPath + "/fontFiles/"
                                            + fontFileNames.get(AppSettings.fontIndex - AppSettings.fontPaths.size()));
                                } catch (Exception ex) {
                                    if (AppSettings.fontPaths.get(AppSettings.fontIndex - AppSettings.fontPaths.size()).startsWith("/system"))
                                        typeface = Typeface.createFromFile(AppSettings.fontPaths.get(AppSettings.fontIndex - AppSettings.fontPaths.size()));
                                    else
                                        typeface = Typeface.createFromAsset(getContext().getAssets(), AppSettings.fontPaths.get(AppSettings.fontIndex - AppSettings.fontPaths.size()));
                                }

                            }
                        } else if (AppSettings.fontPaths.get(AppSettings.fontIndex).startsWith("/system"))
                            typeface = Typeface.createFromFile(AppSettings.fontPaths.get(AppSettings.fontIndex));
                        else
                            typeface = Typeface.createFromAsset(getContext().getAssets(), AppSettings.fontPaths.get(AppSettings.fontIndex));
                        keyTextPaint.setTypeface(typeface);
                        smallTextPaint.setTypeface(typeface);
                    }
                } catch (Exception ex) {
                    // Any failure while loading falls back to the default typeface and writes 0
                    // back to AppSettings.fontIndex, so later calls start from the default font.
                    smallTextPaint.setTypeface(Typeface.DEFAULT);
                    keyTextPaint.setTypeface(Typeface.DEFAULT);
                    AppSettings.fontIndex = 0;
                }
            }
        }

        symbolPaint.setTextAlign(Paint.Align.CENTER);
        // symbolPaint is 15 px larger than the base key text and uses the fancyfont.ttf asset.
        // onDraw uses it only for keys with code 44.
        symbolPaint.setTextSize(getResources().getDimension(R.dimen.key_text_size) + 15);
        symbolPaint.setAntiAlias(true);
        symbolPaint.setColor(textColor);
        symbolPaint.setStrokeWidth(1);
        symbolPaint.setStyle(Paint.Style.FILL);
        symbolPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fancyfont.ttf"));
        smallTextPaint.setTextAlign(Paint.Align.CENTER);
        // The small hint text grows by half of keyTextOffset, while onDraw grows the key text by
        // the full offset.
        smallTextPaint.setTextSize(getResources().getDimension(R.dimen.key_small_text_size) + AppSettings.keyTextOffset / 2);
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setColor(textColor);
        smallTextPaint.setStrokeWidth(1);
        smallTextPaint.setStyle(Paint.Style.FILL);
        keyTextPaint.setTextAlign(Paint.Align.CENTER);
        keyTextPaint.setColor(textColor);
        keyTextPaint.setStyle(Paint.Style.FILL);
        keyTextPaint.setAntiAlias(true);
        // Trails follow AppSettings.trailsOn only for keyboardType 0, 1 and 2. Every other type
        // turns them off and clears AppSettings.gestureCommit.
        if (AppSettings.keyboardType == 0 ||
                AppSettings.keyboardType == 1 ||
                AppSettings.keyboardType == 2) {
            trailEnabled = AppSettings.trailsOn;
        } else {
            AppSettings.gestureCommit = false;
            trailEnabled = false;
        }
        invalidate();
    }

    /**
     * The typeface resolved by loadFonts. It stays null while font index 0 is in use. The key
     * paints use it, and so does the preview in large-text layouts.
     */
    Typeface typeface = null;

    Paint smallTextPaint = new Paint();
    Paint keyTextPaint = new Paint();
    Paint symbolPaint = new Paint();
    /**
     * The pointer count of the last touch event. onDraw draws the trail only while it is 1.
     */
    public int pointerCount;
    int windowHeight = 0;

    /**
     * Lets KeyboardView draw first, then paints each key again with this view's drawables and
     * text. It also records character-key positions for swipe hit testing and draws the stars and
     * trail on top. Keys are visited in keyList order and touchKeyIndex advances only for
     * character keys, so the hit table matches the order in which onTouchEvent walks the keys.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);

        // The key list is read from the current keyboard on every frame, so a keyboard switch is
        // picked up on the next draw. Both fields point at the same list.
        keyList = getKeyboard().getKeys();
        allKeys = getKeyboard().getKeys();

        // currentKey counts the keys in the default branch and picks their smallSymbols hint.
        // touchKeyIndex counts character keys and is the next hit table slot. Both restart at 0 on
        // every frame.
        int currentKey = 0;
        int touchKeyIndex = 0;
        for (Key key : keyList) {

            keyUpDrawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
            keyDownDrawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
            // A pressed key is drawn with keyDownDrawable and a released key with keyUpDrawable.
            // Both drawables get the key's bounds first, because they are shared by every key in
            // the loop.
            if (key.pressed) {
                keyDownDrawable.draw(c);
            } else {
                keyUpDrawable.draw(c);
            }

            int keyCode = key.codes[0];
            // Function keys get an icon drawn over their background and no text; only the default
            // branch draws labels and fills the hit table. The shift and backspace icons start
            // shiftOffset px right of the key's left edge, while space, enter and the arrows fill
            // the whole key.
            switch (keyCode) {
                case -978903:
                    // shift
                    shiftOnDrawable.setBounds(key.x + shiftOffset, key.y, key.x + key.width, key.y + key.height);
                    shiftOnDrawable.draw(c);
                    break;
                case -2264:
                case Keyboard.KEYCODE_DELETE:
                    // backspace
                    backDrawable.setBounds(key.x + shiftOffset, key.y, key.x + key.width, key.y + key.height);
                    backDrawable.draw(c);
                    break;
                case -2258:
                    downArrowDrawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    downArrowDrawable.draw(c);
                    lastSpecialKeyY = key.y;
                    break;
                case -2255:
                    rightArrowDrawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    rightArrowDrawable.draw(c);
                    lastSpecialKeyY = key.y;
                    break;
                case -2253:
                    leftArrowDrawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    leftArrowDrawable.draw(c);
                    lastSpecialKeyY = key.y;
                    break;
                case -2251:
                    upArrowDrawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    upArrowDrawable.draw(c);
                    lastSpecialKeyY = key.y;
                    break;
                // KEYCODE_SHIFT shows the on or off icon according to SimpleGreenIME.isShifted,
                // whereas -978903 always shows the on icon.
                case Keyboard.KEYCODE_SHIFT:
                    if (!SimpleGreenIME.isShifted) {
                        shiftOffDrawable.setBounds(key.x + shiftOffset, key.y, key.x + key.width, key.y + key.height);
                        shiftOffDrawable.draw(c);
                    } else {
                        shiftOnDrawable.setBounds(key.x + shiftOffset, key.y, key.x + key.width, key.y + key.height);
                        shiftOnDrawable.draw(c);
                    }
                    break;
                case 32:
                    spaceDrawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    spaceDrawable.draw(c);
                    lastSpecialKeyY = key.y;
                    break;
                case Keyboard.KEYCODE_DONE:
                    enterDrawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    enterDrawable.draw(c);
                    lastSpecialKeyY = key.y;
                    break;
                default:
                    keyWidth = key.width;
                    keyHeight = key.height;
                    // Hints appear only on the 33-key alpha layout, key_small_text_x px left of
                    // the key's right edge and key_small_text_y px below its top. currentKey grows
                    // for every default-branch key, with or without a label, so the hint order
                    // follows keyList.
                    if (keyList.size() == 33 && isAlphaLayout()) {
                        if (currentKey < smallSymbols.length)
                            c.drawText(smallSymbols[currentKey], key.x + key.width -
                                            (int) getResources().getDimension(R.dimen.key_small_text_x),
                                    key.y + (int) getResources().getDimension(R.dimen.key_small_text_y),
                                    smallTextPaint);
                    }
                    currentKey++;
                    if (key.label != null) {
                        // Large-text layouts use special sizes for "?123" and "sym", and
                        // key_text_size plus keyTextOffset for everything else. largeText
                        // overrides all three with key_text_size minus 3 units scaled by
                        // AppSettings.scaleDimension. For example, with key_text_size 40 and
                        // keyTextOffset 4, a letter key is drawn at 44 unless largeText is on.
                        if (usesLargeKeyText()) {
                            if (key.label.toString().equals("?123"))
                                keyTextPaint.setTextSize((int) getResources().getDimension(R.dimen.key_text_size));
                            else if (key.label.toString().equals("sym"))
                                keyTextPaint.setTextSize((int) getResources().getDimension(R.dimen.keysym_text_size));
                            else {
                                keyTextPaint.setTextSize((int) getResources().getDimension(R.dimen.key_text_size) + AppSettings.keyTextOffset);
                            }
                            if (AppSettings.largeText) {
                                keyTextPaint.setTextSize((int) getResources().getDimension(R.dimen.key_text_size) - AppSettings.scaleDimension(getResources(), 3.0F));
                            }
                            String s = "";
                            // In uppercase mode with capsEnabled the label is upper-cased;
                            // otherwise it is lower-cased. With largeText the label is kept as
                            // written in both cases.
                            if (AppSettings.capsEnabled && AppSettings.isUppercaseMode()) {
                                if (!AppSettings.largeText)
                                    s = key.label.toString().toUpperCase();
                                else {
                                    s = key.label.toString();
                                }
                            } else {
                                s = key.label.toString().toLowerCase();
                                if (AppSettings.largeText) {
                                    s = key.label.toString();
                                }
                            }

                            // In custom-font mode, each of the key's codes is mapped through
                            // KeyboardConfig.charMap, after subtracting 32 when shifted (97 looks
                            // up 65). A mapped name is appended if KeyMatcher.matches accepts it;
                            // otherwise the raw character is appended, upper-cased when shifted.
                            // The collected text is drawn once, after the last code. A code
                            // missing from charMap draws s right away and restarts shortcut from
                            // s.
                            if (AppSettings.isExtendedMode() && SimpleGreenIME.useFonts && AppSettings.customFont) {
                                String shortcut = "";
                                for (int i = 0; i < key.codes.length; i++) {
                                    int mapCode;
                                    if (SimpleGreenIME.isShifted)
                                        mapCode = key.codes[i] - 32;
                                    else mapCode = key.codes[i];
                                    if (KeyboardConfig.charMap.containsKey(mapCode)) {
                                        String name = KeyboardConfig.charMap.get(mapCode);
                                        if (KeyMatcher.matches(context, name))
                                            shortcut = shortcut + name;
                                        else {
                                            char ch = (char) key.codes[i];
                                            if (SimpleGreenIME.isShifted)
                                                ch = Character.toUpperCase(ch);
                                            shortcut = shortcut + ch + "";
                                        }
                                        if (i == key.codes.length - 1)
                                            c.drawText(shortcut, key.x + key.width / 2, key.y + key.height / 2 + (int) getResources().getDimension(R.dimen.text_top_margin), keyTextPaint);

                                    } else if (key.codes[0] == 44) {
                                        // Code 44 draws an empty string with symbolPaint and draws
                                        // its label 12 px lower than other keys.
                                        c.drawText("", key.x + key.width / 2, key.y + key.height / 2, symbolPaint);
                                        c.drawText(s,
                                                key.x + key.width / 2,
                                                key.y + key.height / 2 + (int) getResources().getDimension(R.dimen.text_top_margin) + 12,
                                                keyTextPaint);
                                        shortcut = s;
                                    } else {
                                        c.drawText(s,
                                                key.x + key.width / 2,
                                                key.y + key.height / 2 + (int) getResources().getDimension(R.dimen.text_top_margin),
                                                keyTextPaint);
                                        shortcut = s;
                                    }
                                }

                            } else {
                                // Outside custom-font mode, code 44 still gets its label 12 px
                                // lower when extended mode and useFonts are on.
                                if (key.codes[0] == 44 && AppSettings.isExtendedMode() && SimpleGreenIME.useFonts) {
                                    c.drawText("", key.x + key.width / 2, key.y + key.height / 2, symbolPaint);
                                    c.drawText(s,
                                            key.x + key.width / 2,
                                            key.y + key.height / 2 + (int) getResources().getDimension(R.dimen.text_top_margin) + 12,
                                            keyTextPaint);
                                } else {
                                    c.drawText(s,
                                            key.x + key.width / 2,
                                            key.y + key.height / 2 + (int) getResources().getDimension(R.dimen.text_top_margin),
                                            keyTextPaint);
                                }
                            }

                        } else {
                            // The other layouts use key123_text_size for "?123" and never
                            // lower-case labels.
                            if (key.label.toString().equals("?123"))
                                keyTextPaint.setTextSize((int) getResources().getDimension(R.dimen.key123_text_size));
                            else if (key.label.toString().equals("sym"))
                                keyTextPaint.setTextSize((int) getResources().getDimension(R.dimen.keysym_text_size));
                            else
                                keyTextPaint.setTextSize((int) getResources().getDimension(R.dimen.key_text_size) + AppSettings.keyTextOffset);
                            if (AppSettings.largeText) {
                                keyTextPaint.setTextSize((int) getResources().getDimension(R.dimen.key_text_size) - AppSettings.scaleDimension(getResources(), 3.0F));
                            }
                            // keyTextPaint is shared, so the default typeface set here stays in
                            // effect until loadFonts sets the loaded font again.
                            keyTextPaint.setTypeface(Typeface.DEFAULT);
                            String s = "";
                            if (AppSettings.capsEnabled && AppSettings.isUppercaseMode()) {
                                if (!AppSettings.largeText)
                                    s = key.label.toString().toUpperCase();
                                else {
                                    s = key.label.toString();
                                }
                            } else {
                                s = key.label.toString();
                                if (AppSettings.largeText) {
                                    s = key.label.toString();
                                }
                            }
                            c.drawText(s,
                                    key.x + key.width / 2,
                                    key.y + key.height / 2 + (int) getResources().getDimension(R.dimen.text_top_margin),
                                    keyTextPaint);
                        }
                    }
                    // Only character keys enter the hit table, in draw order. touchKeyWidth and
                    // touchKeyHeight end up holding the size of the last one, which onTouchEvent
                    // uses for every key.
                    if (isCharacterKey(key)) {
                        hitKeyX[touchKeyIndex] = key.x;
                        hitKeyY[touchKeyIndex] = key.y;
                        touchKeyHeight = key.height;
                        touchKeyWidth = key.width;
                        touchKeyIndex++;
                    }
                    break;
            }
        }

        // Stars are drawn after the keys so they appear on top, and the trail after the stars. The
        // trail needs trails enabled, the 33-key layout, no SimpleGreenIME.suppressTrail and
        // exactly one pointer. With more than one pointer, the pending gesture commit is cleared
        // instead.
        drawStars(c);
        if (trailEnabled && keyList.size() == 33 && !SimpleGreenIME.suppressTrail) {
            if (pointerCount == 1)
                drawTrail(c);
            else
                AppSettings.gestureCommit = false;
        }
    }

    /**
     * Handles a long press before KeyboardView's own handling. It first hides the tap preview and
     * marks a gesture as active when typedText already has two or more characters. Returning false
     * lets the base class handle the key; returning true means this method consumed it.
     */
    @Override
    protected boolean onLongPress(Key key) {

        dismissPreview();
        if (typedText.length() < 2)
            AppSettings.gestureActive = false;
        else {
            AppSettings.gestureActive = true;
        }
        // Shift, backspace, space, enter and the other function codes share one case: a long
        // press on them does nothing here, and the key is sent on release.
        switch (key.codes[0]) {
            case -6003:
            case -6002:
            case -2831:
            case -2830:
            case -978903: // shift is pressed

            case Keyboard.KEYCODE_SHIFT:
            case Keyboard.KEYCODE_DELETE:
            case 32:
            case Keyboard.KEYCODE_DONE:
            case -2264:
                // bksp key
                return false;
            default:
                // Every layout except the 33-key alpha one takes this branch. Those layouts use
                // popup characters only when usesPopupChars() is true; otherwise the long press
                // just sends the key code again.
                if (allKeys.size() != 33 || !isAlphaLayout()) {
                    // Outside extended mode, layouts without popup characters send the key code
                    // again. The others build a popup from key.popupCharacters. A null value
                    // throws into the catch and an empty string takes the first branch; both send
                    // the key's code instead.
                    if (!AppSettings.isExtendedMode()) {
                        if (!usesPopupChars())
                            getOnKeyboardActionListener().onKey(key.codes[0], null);
                        else {
                            try {
                                CharSequence chars = key.popupCharacters;
                                if (chars.length() < 1) {
                                    getOnKeyboardActionListener().onKey(key.codes[0], null);
                                } else {
                                    // Each popup character becomes its own string. In uppercase
                                    // mode its case follows the shift state; otherwise it is kept
                                    // as written. If AppSettings.popupEnabled is off, nothing is
                                    // typed, but the method still returns true.
                                    String[] values = new String[chars.length()];
                                    for (int i = 0; i < chars.length(); i++) {
                                        values[i] = "" + chars.charAt(i);
                                        if (AppSettings.isUppercaseMode() && SimpleGreenIME.isShifted) {
                                            values[i] = values[i].toUpperCase();
                                        } else if (AppSettings.isUppercaseMode() && !SimpleGreenIME.isShifted) {
                                            values[i] = values[i].toLowerCase();
                                        }
                                    }
                                    dismissPreview();
                                    if (AppSettings.popupEnabled) {
                                        showPopup(key, 10, 10, values.length, values);
                                    }
                                }

                            } catch (Exception ex) {
                                getOnKeyboardActionListener().onKey(key.codes[0], null);
                            }
                        }
                    } else {
                        // In extended mode with fonts on, code 44 does nothing on a long press and
                        // still returns true. Other keys follow the same popup logic as above.
                        if (key.codes[0] == 44 && SimpleGreenIME.useFonts) {

                        } else {
                            if (!usesPopupChars())
                                getOnKeyboardActionListener().onKey(key.codes[0], null);
                            else {
                                try {
                                    CharSequence chars = key.popupCharacters;
                                    if (chars.length() < 1) {
                                        getOnKeyboardActionListener().onKey(key.codes[0], null);
                                    } else {
                                        String[] values = new String[chars.length()];
                                        for (int i = 0; i < chars.length(); i++) {
                                            values[i] = "" + chars.charAt(i);
                                            if (AppSettings.isUppercaseMode() && SimpleGreenIME.isShifted) {
                                                values[i] = values[i].toUpperCase();
                                            } else if (AppSettings.isUppercaseMode() && !SimpleGreenIME.isShifted) {
                                                values[i] = values[i].toLowerCase();
                                            }
                                        }
                                        dismissPreview();
                                        if (AppSettings.popupEnabled) {
                                            showPopup(key, 10, 10, values.length, values);
                                        }
                                    }

                                } catch (Exception ex) {
                                    getOnKeyboardActionListener().onKey(key.codes[0], null);
                                }
                            }
                        }
                    }
                } else if (isAlphaLayout()) {
                    // This branch handles the 33-key alpha layout. With no gesture under way, a
                    // key with one popup character previews and types it, and a key with several
                    // characters opens the popup. handled stays false when a gesture is active, or
                    // when the popup setting is off and there are several characters. In that case
                    // the first popup character is appended to typedText and false is returned.
                    try {
                        // set when the long press was fully handled; otherwise the first popup char joins the gesture text
                        boolean handled = false;
                        if (!AppSettings.gestureActive) {
                            try {
                                CharSequence chars = key.popupCharacters;
                                // The condition chars.length() <= 1 includes the empty string,
                                // where charAt(0) throws and the catch sends the key's own code
                                // instead.
                                if (chars.length() <= 1) {
                                    char c = chars.charAt(0);

                                    if (AppSettings.popupEnabled) {
                                        showPreviewChar(key, c);
                                    }
                                    // The popup character itself is passed as the key code, so the
                                    // listener receives that character, not the key's primary
                                    // code.
                                    getOnKeyboardActionListener().onKey(c, null);
                                    handled = true;
                                } else {
                                    String[] values = new String[chars.length()];
                                    for (int i = 0; i < chars.length(); i++) {
                                        values[i] = "" + chars.charAt(i);
                                    }
                                    dismissPreview();
                                    if (AppSettings.popupEnabled) {
                                        showPopup(key, 10, 10, values.length, values);
                                        handled = true;
                                    }
                                }
                            } catch (Exception ex) {
                                if (AppSettings.isExtendedMode() && !(key.codes[0] == 44 && SimpleGreenIME.useFonts))
                                    getOnKeyboardActionListener().onKey(key.codes[0], null);
                                else getOnKeyboardActionListener().onKey(key.codes[0], null);
                                handled = true;
                            }

                        }
                        if (!handled) {
                            // popupCharacters must be non-empty here. A null or empty value throws
                            // into the outer catch, and the method then returns true.
                            typedText += key.popupCharacters.charAt(0);
                            return false;
                        }
                    } catch (Exception exex) {

                    }
                }
        }
        // The long press typed the key or showed its popup, so the key is not sent again on
        // release.
        return true;
    }


    /**
     * Tracks a single-finger swipe across the character keys. ACTION_DOWN stores the start point,
     * ACTION_MOVE hit-tests character keys to extend typedText and adds a trail Path, and
     * ACTION_UP hands the word over to AppSettings and clears the trail. Every exception is
     * swallowed, so the base class always receives the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Coordinates come from the pointer at the action index, which MotionEvent reports as
            // 0 for ACTION_MOVE, so moves follow the first finger.
            int pointerIndex = event.getActionIndex();
            pointerCount = event.getPointerCount();
            int pointerid = event.getPointerId(pointerIndex);
            float x = event.getX(pointerIndex);
            float y = event.getY(pointerIndex);
            float historicalX = event.getX(pointerIndex);
            float historicalY = event.getY(pointerIndex);
            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    try {

                        // Only a single-finger drag ends a gesture. A typedText of two or more
                        // characters is published as lastTypedWord, with gestureCommit set to
                        // trailEnabled; a single character is discarded.
                        if (pointerCount == 1 && touchDragging) {
                            AppSettings.gestureActive = false;
                            if (typedText.length() > 1) {
                                AppSettings.gestureCommit = trailEnabled;
                                AppSettings.lastTypedWord = typedText;
                            }
                            typedText = "";
                            invalidate();
                            try {

                                currentPath.reset();
                                trailPaths.clear();
                            } catch (Exception e) {
                            }
                            // gestureCommit is cleared again unless the layout has 33 keys and
                            // trails are on.
                            if (keyList.size() != 33 || !trailEnabled)
                                AppSettings.gestureCommit = false;
                        }
                    } catch (Exception ex) {
                        // On an exception the gesture is abandoned: nothing is committed, dragging
                        // stops and the trail is cleared.
                        AppSettings.gestureCommit = false;
                        touchDragging = false;
                        try {
                            currentPath.reset();
                            trailPaths.clear();
                        } catch (Exception e) {
                        }
                        invalidate();
                    }
                    try {
                        // Posts a RedrawKeypadRunnable for this view 25 ms after the release, on a
                        // Handler bound to the current thread's looper.
                        Handler h = new Handler();
                        h.postDelayed(new RedrawKeypadRunnable(Revel_KeypadKeyboardView.this), 25);
                    } catch (Exception exex) {
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    try {
                        int slot = 0;
                        // slot counts only the keys that reach the hit test below. A key that breaks
                        // out early (function code, non-character key or multi-touch) does not
                        // advance it, so it stays matched to the hit table onDraw filled.
                        for (Key key : keyList) {
                            // The skipped codes are onDraw's icon cases plus -2830, -2831, -6002
                            // and -6003, which isCharacterKey rejects anyway. So the keys that
                            // reach the hit test are exactly the keys onDraw recorded.
                            switch (key.codes[0]) {
                                case -978903:
                                case -2830:
                                case -2831:
                                case Keyboard.KEYCODE_SHIFT:
                                case 32:
                                case Keyboard.KEYCODE_DELETE:
                                case -2264:
                                case -2258:
                                case -2255:
                                case -2253:
                                case -2251:
                                case -6003:
                                case -6002:
                                case Keyboard.KEYCODE_DONE:
                                    break;
                                default:
                                    try {
                                        if (!isCharacterKey(key))
                                            break;
                                        // A second finger stops dragging and clears the pending
                                        // commit. The break then skips the hit test for every key
                                        // in this event.
                                        if (pointerCount != 1) {
                                            touchDragging = false;
                                            AppSettings.gestureCommit = false;
                                            break;
                                        }
                                        touchDragging = true;
                                        // Every character key is hit-tested with
                                        // touchKeyWidth/touchKeyHeight, the size of the last
                                        // character key onDraw recorded. The box is anchored at
                                        // hitKeyX[slot]/hitKeyY[slot], so slot must advance in the same key
                                        // order and over the same keys as touchKeyIndex in onDraw.
                                        if (x >= hitKeyX[slot] && x <= hitKeyX[slot] + touchKeyWidth) {
                                            if (y >= hitKeyY[slot] && y <= hitKeyY[slot] + touchKeyHeight) {
                                                // When typedText already has text, a key is appended
                                                // only if typedText does not already end with its
                                                // label, so lingering on a key adds it once, and the
                                                // same letter twice in a row is not added. An empty
                                                // typedText, or one containing "null", takes the
                                                // else branch. If the first key is added while
                                                // touchDragging is cleared, the next character key
                                                // in this loop sets touchDragging true again.
                                                if ((typedText != null) && !typedText.contains("null") && typedText.length() > 0) {
                                                    if (!typedText.endsWith(key.label.toString())) {
                                                        typedText += key.label;
                                                        dismissPreview();
                                                    }

                                                } else {
                                                    touchDragging = false;
                                                    AppSettings.gestureCommit = false;
                                                    typedText += key.label;
                                                }
                                            }

                                        }
                                        slot++;
                                    } catch (Exception ex) {
                                        touchDragging = false;
                                    }
                            }
                        }
                        if (pointerCount == 1 && touchDragging) {
                            AppSettings.gestureActive = true;
                            // Dropping index 0 when more than 25 paths are held keeps at most 26
                            // paths. The oldest path goes first, which matches drawTrail's
                            // thin-to-thick order.
                            if (trailPaths.size() > 25) {
                                trailPaths.remove(0);
                            }
                            resetTouchBounds(x, y);
                            // Each move adds one Path from the previous point through the batched
                            // historical points to the current point. downX and downY then move to
                            // the current point, so the next Path continues from here.
                            currentPath = new Path();

                            currentPath.moveTo(downX, downY);
                            int historySize = event.getHistorySize();

                            for (int i = 0; i < historySize; i++) {
                                historicalX = event.getHistoricalX(i);
                                historicalY = event.getHistoricalY(i);
                                expandTouchBounds(historicalX, historicalY);
                                currentPath.lineTo(historicalX, historicalY);
                            }
                            downX = x;
                            downY = y;
                            currentPath.lineTo(downX, downY);
                            trailPaths.add(currentPath);
                        }
                    } catch (Exception ex) {
                        touchDragging = false;
                    }
                    try {
                        // Invalidating on every move lets onDraw redraw the trail and rebuild the
                        // hit table.
                        invalidate();
                    } catch (Exception ex) {

                    }
                    break;
            }
        } catch (Exception ex) {

        }
        // super.onTouchEvent runs for every event, so KeyboardView still handles ordinary key
        // presses and long presses alongside the swipe tracking.
        return super.onTouchEvent(event);
    }

}
