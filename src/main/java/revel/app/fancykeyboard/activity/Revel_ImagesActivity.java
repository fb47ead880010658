/*
 * Drives a keyboard restyling screen: a background photo or color for each orientation, the key
 * font, the key text color and the key transparency. Settings live in the static AppSettings
 * fields and in SharedPreferences. onCreate binds the views and loads the key and top-bar
 * drawables by the stored "tmpPos" index. It then shows the saved preview image and calls
 * refreshPreview, which shows a progress dialog and posts two delayed tasks. Image results come
 * back through onActivityResult, which scales and rotates the image into tempPhotoFile and starts
 * the crop screen. ThemeBackgroundTask rebuilds the saved theme image off the main thread, then
 * re-runs applyFontsAndColors, clearKeyBackground and applyKeyBackground to restyle every key.
 */
package revel.app.fancykeyboard.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import dialog.list.ListDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import revel.app.fancykeyboard.AdConfig;
import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.Utility.HorizontalListView;
import revel.app.fancykeyboard.adapter.ColorGridAdapter;
import revel.app.fancykeyboard.adapter.FontListAdapter;
import revel.app.fancykeyboard.service.ShowPhotoNotification;

/**
 * Keeps a field for every key view so the styling methods can reach each one. All of them stay
 * null until onCreate binds them, so no styling method may run before that.
 */
@TargetApi(9)
public class Revel_ImagesActivity extends Activity
{
    /**
     * Static, so it is shared by every instance. onCreate points it at external storage when that
     * is mounted, and at the app files directory otherwise. Results 98 and 99 write the scaled
     * JPEG into it before the crop screen starts.
     */
    public static File tempPhotoFile;
    RelativeLayout imageLayout, buttonLayout, keyboardPreview, fontColorLayout, fontSelectLayout, imageBgLayout, opacityLayout;
    ImageButton chooseBgButton, clearBgButton, closeButton, emojiButton, enterButton, delButton, searchButton, menuButton,
            qButton, wButton, eButton, rButton, tButton, yButton, uButton, iButton, oButton, pButton,
            aButton, sButton, dButton, fButton, gButton, hButton, jButton, kButton, lButton,
            zButton, xButton, cButton, vButton, bButton, nButton, mButton,
            dotButton, commaButton, shiftButton, spaceButton, numButton,
            landscapeButton, portraitButton, fontButton, colorButton, changeBgColorButton, bgButton, opacityButton;
    HorizontalListView fontList, fontColorList, bgColorList;
    TextView percentageText, qTextView, wTextView, eTextView, rTextView, tTextView, yTextView, uTextView, iTextView,
            oTextView, pTextView, aTextView, sTextView, dTextView, fTextView, gTextView, hTextView, jTextView, kTextView,
            lTextView, zTextView, xTextView, cTextView, vTextView, bTextView, nTextView, mTextView,
            dotTextView, commaTextView, numTextView;
    ImageView previewImage, transparentImage, delIcon, enterIcon, shiftIcon, spaceIcon;
    LinearLayout weightLayout;
    Drawable emojiDrawable, searchDrawable, layoutBackground, shiftDrawable, backDrawable, spaceDrawable, enterDrawable, closeDrawable, menuDrawable;
    /**
     * Opened once in onCreate and reused everywhere. Puts from different methods build up in it
     * until the next apply or commit, so one save can carry values that another method put
     * earlier.
     */
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    ArrayList<String> fontNames;
    ListAdapter fontListAdapter;
    NinePatchDrawable keyBackground;
    /**
     * Read from the "NotificationFlg" extra in onCreate. When true, onBackPressed and onDestroy
     * cancel and reschedule the daily ShowPhotoNotification alarm.
     */
    boolean notificationFlag;
    Typeface typeface;
    SeekBar transparencySeekBar;
    LinearLayout.LayoutParams buttonLayoutParams;
    /**
     * Replaced on each showProgress call, so dismissProgress only reaches the newest dialog.
     * ThemeBackgroundTask uses a dialog of its own, not this field.
     */
    ProgressDialog progressDialog;

    private AdView adView;

    String menuOptions[] = new String[]{"Tell Your Friend", "Rate Us"};
    int defaultTextColor = Color.BLACK;
    /**
     * Pending key text color. bindButtons seeds it from AppSettings.textColorCode, and
     * applyTextColor writes it back and saves it.
     */
    int textColor = Color.YELLOW;
    /**
     * Starting color of both color dialogs.
     */
    private int pickerColor = Color.WHITE;

    // COLORS
    final int[] fontColors = {0, -14521120, -1092784, -1294214, -5552196, -12627531, -14575885, -10011977, -14273992, -8825528,
            -16611119, -16742021, -16757440, -13154481, -10453621, -16728876, -12434878, -10354454, -11922292, -6381922,
            -8825528, -2937041, -12756226, -12232092, -14983648, -37120, -10011977, -8708190, -16725933, -16540699,
            -720809, -769226, -16742021, -2818048, -16752540, -14606047, -16728155};

    /**
     * Field initializers run before onCreate, so these listeners hold this activity from
     * construction. Views are only bound later, in onCreate.
     */
    View.OnClickListener chooseBgListener = new ChooseBackgroundClickListener(this);
    View.OnClickListener clearBgListener = new ResetBackgroundClickListener(this);

    /**
     * Ten key backgrounds indexed by the stored "tmpPos" value. onCreate casts the chosen drawable
     * to NinePatchDrawable, so every entry has to be a nine-patch or the cast throws.
     */
    int[] keyBackgroundIds = {
            R.drawable.key_unpresed10,
            R.drawable.key_unpresed20,
            R.drawable.key_unpresed30,
            R.drawable.key_unpresed40,
            R.drawable.key_unpresed50,
            R.drawable.key_unpresed60,
            R.drawable.key_unpresed70,
            R.drawable.key_unpresed80,
            R.drawable.key_unpresed90,
            R.drawable.key_unpresed100

    };
    /**
     * Index passed to the bundled theme image savers in ThemeBackgroundTask. onCreate finally sets
     * it from "tmpPos".
     */
    int themePosition = 0;
    /**
     * Which orientation is being edited. Only updateLayoutWeights sets it; the preview, button
     * visibility and save logic all branch on it.
     */
    boolean landscape = false;
    /**
     * Indexed by the same "tmpPos" value as keyBackgroundIds, so it needs ten entries as well.
     * Every entry names one drawable, so the top bar looks the same for any index.
     */
    int[] topBgIds = {

            R.drawable.top_bg10,
            R.drawable.top_bg10,
            R.drawable.top_bg10,
            R.drawable.top_bg10,
            R.drawable.top_bg10,
            R.drawable.top_bg10,
            R.drawable.top_bg10,
            R.drawable.top_bg10,
            R.drawable.top_bg10,
            R.drawable.top_bg10

    };


    /**
     * Reads the EXIF orientation tag of imgFile, rotates bitmap to match and returns a mutable
     * ARGB_8888 copy. Only the three pure rotation tags turn the pixels; a mirrored or missing tag
     * leaves them as they are. An IOException while reading EXIF returns null. A null bitmap
     * throws NullPointerException, and the callers' catch blocks turn that into a failure toast.
     */
    public static Bitmap fixImageRotation(File imgFile, Bitmap bitmap)
    {
        int degree = 0 ;
        try
        {
            ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
            // When the tag is absent the result is 1, the EXIF value for normal orientation, so
            // the switch keeps degree at 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch (orientation)
            {
                case ExifInterface.ORIENTATION_ROTATE_90: degree = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degree = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degree = 270; break;
                default : break;
            }
            if (degree != 0)
            {
                int w   = bitmap.getWidth();
                int h   = bitmap.getHeight();
                Matrix matrix  = new Matrix();
                // Example: a 400x300 bitmap tagged ROTATE_90 comes back 300x400, because
                // createBitmap sizes its result to the rotated bounds.
                matrix.preRotate(degree);
                bitmap  = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
            }
            // The copy is made even when nothing was rotated, so callers always get a fresh,
            // mutable ARGB_8888 bitmap.
            return bitmap.copy(Bitmap.Config.ARGB_8888,true);
        }
        catch (IOException ex)
        {
            return null;
        }
    }



    /**
     * Builds a flower-wheel color dialog that opens on pickerColor and has a hex edit field.
     * Selection, ok and cancel go to the ColorSelectedListener, ColorPickerCallback and
     * ColorDialogDismissListener classes, each given this activity.
     */
    @SuppressLint("ResourceType")
    void showColorPicker(boolean isApply, boolean addTransparency) {

        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
        builder.setTitle("Choose color");
        builder.initialColor(pickerColor);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        builder.setOnColorSelectedListener(new ColorSelectedListener(this));
        builder.setPositiveButton("ok", new ColorPickerCallback(this));
        builder.setNegativeButton("cancel", new ColorDialogDismissListener(this));
        builder.showColorEdit(true);

        // The text color of the hex edit field comes from the platform holo blue resource.
        int editTextColor = getResources().getColor(android.R.color.holo_blue_bright);
        builder.setColorEditTextColor(editTextColor);

        builder.build().show();
    }


    /**
     * Gives the preview and the option panel zero height plus a weight, so their parent shares out
     * the spare height by weight. Landscape gives the preview 4 shares to the panel's 5, portrait
     * 4.5 to 5. If these are the only weighted children, the preview gets 4/9 (about 44%) of the
     * height in landscape and 4.5/9.5 (about 47%) in portrait.
     */
    final void updateLayoutWeights(boolean isLandscape) {
        if (isLandscape) {
            buttonLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0);
            buttonLayoutParams.weight = 4f;
            keyboardPreview.setLayoutParams(buttonLayoutParams);
            buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0);
            buttonLayoutParams.weight = 5f;
            buttonLayout.setLayoutParams(buttonLayoutParams);

            landscape = true;
        } else {
            buttonLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0);
            buttonLayoutParams.weight = 4.5f;
            keyboardPreview.setLayoutParams(buttonLayoutParams);
            buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0);
            buttonLayoutParams.weight = 5f;
            buttonLayout.setLayoutParams(buttonLayoutParams);

            landscape = false;
        }
        // landscape must be set before this call, because updatePreviewImage picks the file and
        // background color by it.
        updatePreviewImage();
    }

    /**
     * Looks up every key button, key label, key icon and the transparency seek bar from the
     * content view. It must run after setContentView and before applyFontsAndColors or
     * applyKeyBackground, which use these fields without null checks.
     */
    private void bindButtons()
    {
        // Starts the pending text color at the color already in use.
        textColor = AppSettings.textColorCode;

        qButton = findViewById(R.id.buttonq);
        wButton = findViewById(R.id.buttonw);
        eButton =  findViewById(R.id.buttone);
        rButton =  findViewById(R.id.buttonr);
        tButton =  findViewById(R.id.buttont);
        yButton =  findViewById(R.id.buttony);
        uButton =  findViewById(R.id.buttonu);

        iButton = findViewById(R.id.buttoni);
        oButton = findViewById(R.id.buttono);

        pButton = findViewById(R.id.buttonp);
        aButton =  findViewById(R.id.buttona);
        sButton =  findViewById(R.id.buttons);

        dButton =  findViewById(R.id.buttond);
        fButton =  findViewById(R.id.buttonf);
        gButton =  findViewById(R.id.buttong);
        hButton = findViewById(R.id.buttonh);

        jButton = findViewById(R.id.buttonj);
        kButton = findViewById(R.id.buttonk);
        lButton = findViewById(R.id.buttonl);

        zButton = findViewById(R.id.buttonz);
        xButton = findViewById(R.id.buttonx);
        cButton = findViewById(R.id.buttonc);
        vButton = findViewById(R.id.buttonv);
        bButton = findViewById(R.id.buttonb);
        nButton = findViewById(R.id.buttonn);
        mButton = findViewById(R.id.buttonm);

        dotButton =  findViewById(R.id.buttondot);
        commaButton =  findViewById(R.id.buttoncomma);
        shiftButton =  findViewById(R.id.buttonshift);
        delButton =  findViewById(R.id.buttonDel);
        enterButton =  findViewById(R.id.buttonENter);
        numButton =  findViewById(R.id.buttonnum);

        menuButton = (ImageButton)  findViewById(R.id.MenuButton);

        closeButton = findViewById(R.id.closeButton);
        emojiButton = findViewById(R.id.emojiButton);

        searchButton = findViewById(R.id.searchButton);
        spaceButton = findViewById(R.id.buttonSpace1);

        qTextView  =  findViewById(R.id.textViewq);
        wTextView =  findViewById(R.id.textVieww);
        eTextView =  findViewById(R.id.textViewe);
        rTextView =  findViewById(R.id.textViewr);
        tTextView =  findViewById(R.id.textViewt);
        yTextView =  findViewById(R.id.textViewy);
        uTextView =  findViewById(R.id.textViewu);

        iTextView =  findViewById(R.id.textViewi);
        oTextView =  findViewById(R.id.textViewo);
        pTextView =  findViewById(R.id.textViewp);
        aTextView =  findViewById(R.id.textViewa);
        sTextView =  findViewById(R.id.textViews);

        dTextView = findViewById(R.id.textViewd);
        fTextView =  findViewById(R.id.textViewf);
        gTextView =  findViewById(R.id.textViewg);
        hTextView =  findViewById(R.id.textViewh);
        jTextView =  findViewById(R.id.textViewj);
        kTextView =  findViewById(R.id.textViewk);
        lTextView =  findViewById(R.id.textViewl);
        zTextView =  findViewById(R.id.textViewz);
        xTextView =  findViewById(R.id.textViewx);
        cTextView =  findViewById(R.id.textViewc);
        vTextView =  findViewById(R.id.textViewv);
        bTextView =  findViewById(R.id.textViewb);
        nTextView =  findViewById(R.id.textViewn);
        mTextView =  findViewById(R.id.textViewm);
        dotTextView =  findViewById(R.id.textViewdot);
        commaTextView =  findViewById(R.id.textViewcomma);
        numTextView = findViewById(R.id.textViewnum);

        delIcon = findViewById(R.id.delIcon);
        shiftIcon = findViewById(R.id.shiftIcon);
        spaceIcon = findViewById(R.id.spaceIcon);
        enterIcon = findViewById(R.id.enterIcon);

        transparencySeekBar = findViewById(R.id.setTranparentKeySeekBar);
        // percentageText is bound in onCreate before this method is called; calling bindButtons
        // earlier would throw. keyTrans (0..255) is shown as a whole percent: 128 gives 12800 /
        // 255 = 50 by integer division, so the text reads "50%".
        percentageText.setText((AppSettings.keyTrans *100)/255+"%");
        // The bar's position comes from blackBgTrans, while the text above comes from keyTrans.
        transparencySeekBar.setProgress(AppSettings.blackBgTrans);

        transparencySeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));
    }


    /**
     * Sets up Fonts and color
     */
    private void setupFontLists()
    {
        // Binds the font and font color panels. Each HorizontalListView gets an adapter built on
        // the application context and a click listener that holds this activity.
        imageLayout = (RelativeLayout) findViewById(R.id.ImageLayout);
        fontColorLayout = (RelativeLayout) findViewById(R.id.FontColorLayout);
        fontSelectLayout = (RelativeLayout) findViewById(R.id.FontSelectLayout);

        fontColorList = (HorizontalListView) findViewById(R.id.FontColorList);
        fontList = (HorizontalListView) findViewById(R.id.FontList);

        fontColorList.setAdapter(new ColorGridAdapter(getApplicationContext(), fontColors));
        fontColorList.setOnItemClickListener(new FontColorItemClickListener(this));

        // Must run before the adapter is built, because FontListAdapter is created from fontNames.
        populateFontNames();
        fontListAdapter = new FontListAdapter(getApplicationContext(), fontNames);
        fontList.setAdapter(fontListAdapter);
        fontList.setOnItemClickListener(new FontItemClickListener(this));
    }

    /**
     * Builds fontNames from scratch, so calling it again does not add duplicates. The order fixes
     * each font's list position: 33 names, with "Default" at position 0. applyFontsAndColors also
     * treats fontIndex 0 apart from every other index.
     */
    private void populateFontNames()
    {
        fontNames = new ArrayList<String>();
        fontNames.add("Default");
        fontNames.add("Closeup Font");
        fontNames.add("Panefresco Font");
        fontNames.add("Aardvark Cafe Font");
        fontNames.add("Ultra Font");
        fontNames.add("Typewritter Font");
        fontNames.add("AYearWithoutRain Font");
        fontNames.add("AA TypeWritter Font");
        fontNames.add("Abricos Font");
        fontNames.add("Texgy Recursor Font");
        fontNames.add("King Richard Font");
        fontNames.add("Alienoid Flux Font");
        fontNames.add("Leander Font");
        fontNames.add("Maiden Orange Font");
        fontNames.add("Marketing Script Font");
        fontNames.add("Becker Font");
        fontNames.add("Podkova Font");
        fontNames.add("Renault Font");
        fontNames.add("X-Files Font");
        fontNames.add("Monitorica-Rg Font");
        fontNames.add("Johanna Italic Font");
        fontNames.add("London Font");
        fontNames.add("Sofia Font");
        fontNames.add("Slot Font");
        fontNames.add("ShortStack Font");
        fontNames.add("Rousseau Font");
        fontNames.add("Twilight Font");
        fontNames.add("Kenny Font");
        fontNames.add("Redressed Font");
        fontNames.add("Serif-Regular");
        fontNames.add("Serif-Bold");
        fontNames.add("Serif-Italic");
        fontNames.add("Serif-Bolditalic");
    }

    /**
     * Same dialog setup as showColorPicker; only the handlers differ, which are
     * KeyboardColorSelectedListener, KeyboardColorPickerCallback and DialogDismissListener.
     */
    @SuppressLint("ResourceType")
    final void showColorChooser() {

        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
        builder.setTitle("Choose color");
        builder.initialColor(pickerColor);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        builder.setOnColorSelectedListener(new KeyboardColorSelectedListener(this));
        builder.setPositiveButton("ok", new KeyboardColorPickerCallback(this));
        builder.setNegativeButton("cancel", new DialogDismissListener(this));
        builder.showColorEdit(true);

        int editTextColor = getResources().getColor(android.R.color.holo_blue_bright);
        builder.setColorEditTextColor(editTextColor);

        builder.build().show();
    }

    /**
     * Apply Font and Colors
     */
    @SuppressLint("WrongConstant")
    final void applyFontsAndColors()
    {
        // Index 0 loads the bundled rob.ttf and falls back to a bold default typeface if that
        // asset fails. Any other index loads AppSettings.fontPaths at that index with no fallback,
        // so a bad path or an index out of range throws out of this method.
        if (AppSettings.fontIndex == 0) {
            try {
                typeface = Typeface.createFromAsset(getAssets(), "rob.ttf");
            } catch (Exception e) {
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            }
        } else {
            typeface = Typeface.createFromAsset(getAssets(),
                    AppSettings.fontPaths.get(AppSettings.fontIndex));
        }

        // Icon drawables are fetched again on every call, and each one is tinted below before it
        // is set as a background.
        closeDrawable = getResources().getDrawable(R.drawable.close_unpresed10);
        menuDrawable = getResources().getDrawable(R.drawable.menu_unpresed10);
        emojiDrawable = getResources().getDrawable(R.drawable.emoji_unpresed10);
        searchDrawable = getResources().getDrawable(R.drawable.search_unpresed10);
        shiftDrawable = getResources().getDrawable(R.drawable.btn_shift_off10);
        backDrawable = getResources().getDrawable(R.drawable.btn_back10);
        spaceDrawable = getResources().getDrawable(R.drawable.btn_space10);
        enterDrawable = getResources().getDrawable(R.drawable.btn_enter10);

        // One typeface goes on every key label, including dot, comma and the number key.
        qTextView.setTypeface(typeface);
        wTextView.setTypeface(typeface);
        eTextView.setTypeface(typeface);
        rTextView.setTypeface(typeface);
        tTextView.setTypeface(typeface);
        yTextView.setTypeface(typeface);
        uTextView.setTypeface(typeface);

        iTextView.setTypeface(typeface);
        oTextView.setTypeface(typeface);
        pTextView.setTypeface(typeface);
        aTextView.setTypeface(typeface);
        sTextView.setTypeface(typeface);

        dTextView.setTypeface(typeface);
        fTextView.setTypeface(typeface);
        gTextView.setTypeface(typeface);
        hTextView.setTypeface(typeface);
        jTextView.setTypeface(typeface);
        kTextView.setTypeface(typeface);
        lTextView.setTypeface(typeface);

        zTextView.setTypeface(typeface);
        xTextView.setTypeface(typeface);
        cTextView.setTypeface(typeface);
        vTextView.setTypeface(typeface);
        bTextView.setTypeface(typeface);
        nTextView.setTypeface(typeface);
        mTextView.setTypeface(typeface);
        dotTextView.setTypeface(typeface);
        commaTextView.setTypeface(typeface);
        numTextView.setTypeface(typeface);
        qTextView.setTextColor(AppSettings.textColorCode);
        wTextView.setTextColor(AppSettings.textColorCode);
        eTextView.setTextColor(AppSettings.textColorCode);
        rTextView.setTextColor(AppSettings.textColorCode);
        tTextView.setTextColor(AppSettings.textColorCode);
        yTextView.setTextColor(AppSettings.textColorCode);
        uTextView.setTextColor(AppSettings.textColorCode);
        iTextView.setTextColor(AppSettings.textColorCode);
        oTextView.setTextColor(AppSettings.textColorCode);
        pTextView.setTextColor(AppSettings.textColorCode);
        aTextView.setTextColor(AppSettings.textColorCode);
        sTextView.setTextColor(AppSettings.textColorCode);
        dTextView.setTextColor(AppSettings.textColorCode);
        fTextView.setTextColor(AppSettings.textColorCode);
        gTextView.setTextColor(AppSettings.textColorCode);
        hTextView.setTextColor(AppSettings.textColorCode);
        jTextView.setTextColor(AppSettings.textColorCode);
        kTextView.setTextColor(AppSettings.textColorCode);
        lTextView.setTextColor(AppSettings.textColorCode);
        zTextView.setTextColor(AppSettings.textColorCode);
        xTextView.setTextColor(AppSettings.textColorCode);
        cTextView.setTextColor(AppSettings.textColorCode);
        vTextView.setTextColor(AppSettings.textColorCode);
        bTextView.setTextColor(AppSettings.textColorCode);
        nTextView.setTextColor(AppSettings.textColorCode);
        mTextView.setTextColor(AppSettings.textColorCode);
        dotTextView.setTextColor(AppSettings.textColorCode);
        commaTextView.setTextColor(AppSettings.textColorCode);
        numTextView.setTextColor(AppSettings.textColorCode);
        // SRC_IN keeps each icon's alpha shape and replaces its color with the text color, so the
        // icons match the key labels. For example, a white shift arrow on a transparent field
        // becomes a yellow arrow when textColorCode is yellow.
        closeDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColorCode, PorterDuff.Mode.SRC_IN));
        menuDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColorCode, PorterDuff.Mode.SRC_IN));
        emojiDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColorCode, PorterDuff.Mode.SRC_IN));
        searchDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColorCode, PorterDuff.Mode.SRC_IN));
        shiftDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColorCode, PorterDuff.Mode.SRC_IN));
        backDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColorCode, PorterDuff.Mode.SRC_IN));
        spaceDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColorCode, PorterDuff.Mode.SRC_IN));
        enterDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColorCode, PorterDuff.Mode.SRC_IN));


        // setBackground exists from API 16 (Jelly Bean). Older devices take the
        // setBackgroundDrawable branch, which sets the same backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            delIcon.setBackground(backDrawable);
            enterIcon.setBackground(enterDrawable);
            shiftIcon.setBackground(shiftDrawable);
            spaceIcon.setBackground(spaceDrawable);
            menuButton.setBackground(menuDrawable);
            emojiButton.setBackground(emojiDrawable);
            searchButton.setBackground(searchDrawable);
            closeButton.setBackground(closeDrawable);
            // layoutBackground is loaded from topBgIds in onCreate and must exist before this
            // method runs.
            weightLayout.setBackground(layoutBackground);

        } else {

            delIcon.setBackgroundDrawable(backDrawable);
            enterIcon.setBackgroundDrawable(enterDrawable);
            shiftIcon.setBackgroundDrawable(shiftDrawable);
            spaceIcon.setBackgroundDrawable(spaceDrawable);
            menuButton.setBackgroundDrawable(menuDrawable);
            emojiButton.setBackgroundDrawable(emojiDrawable);
            searchButton.setBackgroundDrawable(searchDrawable);
            closeButton.setBackgroundDrawable(closeDrawable);
            weightLayout.setBackgroundDrawable(layoutBackground);

        }

        // Drawable alpha runs from 0 to 255: keyTrans 255 draws the keys fully opaque and 0 hides
        // them. applyKeyBackground sets this one drawable on every key, so this single call
        // changes all of them.
        keyBackground.setAlpha(AppSettings.keyTrans);
        // topBgTrans uses the same 0..255 scale for the bar behind the keys.
        layoutBackground.setAlpha(AppSettings.topBgTrans);
        // blackBgTrans is on a 0..255 scale, and View alpha is 0..1. For example, 153 / 255f =
        // 0.6.
        transparentImage.setAlpha(AppSettings.blackBgTrans / 255f);
    }

    /**
     * Disables the main buttons of the UI
     */
    private void disableButtons()
    {
        // Blocks the six main controls while a dialog or background job is running. All six must
        // already be bound; onCreate binds portraitButton and landscapeButton before
        // refreshPreview first calls this through showProgress.
        chooseBgButton.setClickable(false);
        clearBgButton.setClickable(false);
        colorButton.setClickable(false);
        fontButton.setClickable(false);
        portraitButton.setClickable(false);
        landscapeButton.setClickable(false);
    }

    /**
     * Enables the main buttons of the UI
     */
    final void enableButtons()
    {
        // Counterpart of disableButtons for the same six controls. dismissProgress and
        // ThemeBackgroundTask call it when their work ends.
        chooseBgButton.setClickable(true);
        clearBgButton.setClickable(true);
        colorButton.setClickable(true);
        fontButton.setClickable(true);
        portraitButton.setClickable(true);
        landscapeButton.setClickable(true);
    }

    /**
     * Dismisses the progress
     */
    final void dismissProgress()
    {
        // Buttons are re-enabled only when a dialog is actually showing, so a second call does
        // nothing. Any exception from the checks or from dismiss is swallowed.
        try
        {
            if (progressDialog != null)
            {
                if (progressDialog.isShowing())
                {
                    enableButtons();
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e)
        {

        }
    }


    private void setupBackgroundViews()
    {


        // createFromAsset throws if heavy.otf is missing, and that would abort onCreate partway
        // through.
        Typeface customtypeface = Typeface.createFromAsset(getAssets(), "heavy.otf");
        TextView textheader1 = (TextView) findViewById(R.id.textView1);
        textheader1.setTypeface(customtypeface);
        TextView textheader2 = (TextView) findViewById(R.id.textView2);
        textheader2.setTypeface(customtypeface);



        bgButton = (ImageButton) findViewById(R.id.BgButton);
        opacityButton = (ImageButton) findViewById(R.id.opacityButton);

        imageBgLayout = (RelativeLayout) findViewById(R.id.ImageBgLayout);
        opacityLayout = (RelativeLayout) findViewById(R.id.OpacityLayout);

        bgColorList = (HorizontalListView) findViewById(R.id.BgColorList);

        // The background color list reuses the fontColors palette.
        bgColorList.setAdapter(new ColorGridAdapter(getApplicationContext(), fontColors));

        bgButton.setOnClickListener(new ImageBgTabClickListener(this));
        opacityButton.setOnClickListener(new OpacityTabClickListener(this));

        bgColorList.setOnItemClickListener(new ColorItemClickListener(this));
    }

    /**
     * Show Image picker Dialog
     */
    final void showImageSourceDialog()
    {
        // The same array goes to the dialog and to ImagePickerItemListener, so the listener can
        // see the labels in the order they are shown.
        String[] items = {"Take Photo", "Choose from Library", "Cancel"};

        // Buttons are disabled before the dialog appears, and nothing in this method re-enables
        // them.
        disableButtons();

        ListDialog listDialog = new ListDialog(this,items);
        listDialog.setTitle("Select Photo!");
        listDialog.setTitleBackgroundColor(getResources().getColor(R.color.Dialog_title_bg_color));
        listDialog.b("a");
        listDialog.a("b");


        // The listeners below are attached after show(), while the dialog is already on screen.
        listDialog.show();

        listDialog.setOnDismissListener(new ImageSourceDismissListener(this));

        listDialog.setOnListItemClickListener(new ImagePickerItemListener(this, items, listDialog) );
    }


    /**
     * Shows the choose and clear buttons when a color background is set for the current orientation
     */
    final void updateButtonVisibility()
    {
        // Only ever shows the two buttons and never hides them. They are shown when both
        // orientations use a color, or when portrait uses a color and portrait is being edited.
        // The else branch shows them when landscape uses a color and landscape is being edited. In
        // any other case their visibility stays as it was.
        if ((AppSettings.isPortraitBgColorChange && AppSettings.isLandscapeBgColorChange) || (AppSettings.isPortraitBgColorChange && !landscape))
        {
            clearBgButton.setVisibility(View.VISIBLE);
            chooseBgButton.setVisibility(View.VISIBLE);
        } else if (AppSettings.isLandscapeBgColorChange && landscape) {
            clearBgButton.setVisibility(View.VISIBLE);
            chooseBgButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the one keyBackground drawable on each key button and layoutBackground on the key area.
     * All keys share that single drawable instance, so its alpha applies to every key at once.
     */
    final void applyKeyBackground()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            qButton.setBackground(keyBackground);
            wButton.setBackground(keyBackground);
            eButton.setBackground(keyBackground);
            rButton.setBackground(keyBackground);
            tButton.setBackground(keyBackground);
            yButton.setBackground(keyBackground);
            uButton.setBackground(keyBackground);

            iButton.setBackground(keyBackground);
            oButton.setBackground(keyBackground);

            pButton.setBackground(keyBackground);
            aButton.setBackground(keyBackground);
            sButton.setBackground(keyBackground);

            dButton.setBackground(keyBackground);
            fButton.setBackground(keyBackground);
            gButton.setBackground(keyBackground);
            hButton.setBackground(keyBackground);

            jButton.setBackground(keyBackground);
            kButton.setBackground(keyBackground);
            lButton.setBackground(keyBackground);

            zButton.setBackground(keyBackground);
            xButton.setBackground(keyBackground);
            cButton.setBackground(keyBackground);
            vButton.setBackground(keyBackground);
            bButton.setBackground(keyBackground);
            nButton.setBackground(keyBackground);
            mButton.setBackground(keyBackground);

            dotButton.setBackground(keyBackground);
            commaButton.setBackground(keyBackground);
            shiftButton.setBackground(keyBackground);
            delButton.setBackground(keyBackground);
            spaceButton.setBackground(keyBackground);
            enterButton.setBackground(keyBackground);
            numButton.setBackground(keyBackground);

            weightLayout.setBackground(layoutBackground);
        }
        else{
            qButton.setBackgroundDrawable(keyBackground);
            wButton.setBackgroundDrawable(keyBackground);
            eButton.setBackgroundDrawable(keyBackground);
            rButton.setBackgroundDrawable(keyBackground);
            tButton.setBackgroundDrawable(keyBackground);
            yButton.setBackgroundDrawable(keyBackground);
            uButton.setBackgroundDrawable(keyBackground);

            iButton.setBackgroundDrawable(keyBackground);
            oButton.setBackgroundDrawable(keyBackground);

            pButton.setBackgroundDrawable(keyBackground);
            aButton.setBackgroundDrawable(keyBackground);
            sButton.setBackgroundDrawable(keyBackground);

            dButton.setBackgroundDrawable(keyBackground);
            fButton.setBackgroundDrawable(keyBackground);
            gButton.setBackgroundDrawable(keyBackground);
            hButton.setBackgroundDrawable(keyBackground);

            jButton.setBackgroundDrawable(keyBackground);
            kButton.setBackgroundDrawable(keyBackground);
            lButton.setBackgroundDrawable(keyBackground);

            zButton.setBackgroundDrawable(keyBackground);
            xButton.setBackgroundDrawable(keyBackground);
            cButton.setBackgroundDrawable(keyBackground);
            vButton.setBackgroundDrawable(keyBackground);
            bButton.setBackgroundDrawable(keyBackground);
            nButton.setBackgroundDrawable(keyBackground);
            mButton.setBackgroundDrawable(keyBackground);

            dotButton.setBackgroundDrawable(keyBackground);
            commaButton.setBackgroundDrawable(keyBackground);
            shiftButton.setBackgroundDrawable(keyBackground);
            delButton.setBackgroundDrawable(keyBackground);
            spaceButton.setBackgroundDrawable(keyBackground);
            enterButton.setBackgroundDrawable(keyBackground);
            numButton.setBackgroundDrawable(keyBackground);

            weightLayout.setBackgroundDrawable(layoutBackground);
        }
    }

    /**
     * Removes every key background and leaves the key area background alone. ThemeBackgroundTask
     * calls this right before applyKeyBackground, so each key gets its drawable set again.
     */
    final void clearKeyBackground()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            qButton.setBackground(null);
            wButton.setBackground(null);
            eButton.setBackground(null);
            rButton.setBackground(null);
            tButton.setBackground(null);
            yButton.setBackground(null);
            uButton.setBackground(null);

            iButton.setBackground(null);
            oButton.setBackground(null);

            pButton.setBackground(null);
            aButton.setBackground(null);
            sButton.setBackground(null);

            dButton.setBackground(null);
            fButton.setBackground(null);
            gButton.setBackground(null);
            hButton.setBackground(null);

            jButton.setBackground(null);
            kButton.setBackground(null);
            lButton.setBackground(null);

            zButton.setBackground(null);
            xButton.setBackground(null);
            cButton.setBackground(null);
            vButton.setBackground(null);
            bButton.setBackground(null);
            nButton.setBackground(null);
            mButton.setBackground(null);

            dotButton.setBackground(null);
            commaButton.setBackground(null);
            shiftButton.setBackground(null);
            delButton.setBackground(null);
            spaceButton.setBackground(null);
            enterButton.setBackground(null);
            numButton.setBackground(null);
        }
        else{
            qButton.setBackgroundDrawable(null);
            wButton.setBackgroundDrawable(null);
            eButton.setBackgroundDrawable(null);
            rButton.setBackgroundDrawable(null);
            tButton.setBackgroundDrawable(null);
            yButton.setBackgroundDrawable(null);
            uButton.setBackgroundDrawable(null);

            iButton.setBackgroundDrawable(null);
            oButton.setBackgroundDrawable(null);

            pButton.setBackgroundDrawable(null);
            aButton.setBackgroundDrawable(null);
            sButton.setBackgroundDrawable(null);

            dButton.setBackgroundDrawable(null);
            fButton.setBackgroundDrawable(null);
            gButton.setBackgroundDrawable(null);
            hButton.setBackgroundDrawable(null);

            jButton.setBackgroundDrawable(null);
            kButton.setBackgroundDrawable(null);
            lButton.setBackgroundDrawable(null);

            zButton.setBackgroundDrawable(null);
            xButton.setBackgroundDrawable(null);
            cButton.setBackgroundDrawable(null);
            vButton.setBackgroundDrawable(null);
            bButton.setBackgroundDrawable(null);
            nButton.setBackgroundDrawable(null);
            mButton.setBackgroundDrawable(null);

            dotButton.setBackgroundDrawable(null);
            commaButton.setBackgroundDrawable(null);
            shiftButton.setBackgroundDrawable(null);
            delButton.setBackgroundDrawable(null);
            spaceButton.setBackgroundDrawable(null);
            enterButton.setBackgroundDrawable(null);
            numButton.setBackgroundDrawable(null);
        }

    }

    /**
     * Each call creates a new non-cancelable dialog, replaces the progressDialog reference and
     * disables the main buttons.
     */
    final void showProgress()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        disableButtons();
    }


    /**
     * Shows the progress dialog, then posts two tasks on this thread's looper at 2 s and 3 s, so
     * ImagesRefreshRunnable runs before ImagesUpdateRunnable. The buttons stay disabled until
     * enableButtons runs.
     */
    public void refreshPreview() {
        showProgress();
        new Handler().postDelayed(new ImagesRefreshRunnable(this), 2000);
        new Handler().postDelayed(new ImagesUpdateRunnable(this), 3000);
    }

    /**
     * Copies the pending textColor into AppSettings and the preferences. It saves with apply when
     * AppSettings.isHoneycomb is set and with a blocking commit otherwise. It then uses the same
     * progress dialog and two delayed tasks as refreshPreview, with RefreshAllRunnable and
     * ColorSetRunnable.
     */
    void applyTextColor(boolean canTransparency) {
        AppSettings.textColorCode = textColor;
        AppSettings.isColorCodeChange = true;
        prefsEditor.putBoolean("isColorCodeChange", true);
        prefsEditor.putInt("textColorCode",AppSettings.textColorCode);
        if (AppSettings.isHoneycomb)
            prefsEditor.apply();
        else
            prefsEditor.commit();
        showProgress();
        new Handler().postDelayed(new RefreshAllRunnable(this), 2000);
        new Handler().postDelayed(new ColorSetRunnable(this), 3000);
    }

    void updatePreviewImage()
    {


        // Clearing first means a missing file leaves an empty view rather than the previous
        // bitmap.
        previewImage.setImageBitmap(null);
        // When the edited orientation uses a background color, the view shows
        // AppSettings.defaultBgColor. Otherwise it shows keyboard_image_land.png or
        // keyboard_image.png from the files directory on white. decodeFile returns null for a
        // missing or unreadable file, which leaves the view blank.
        if (landscape)
        {
            if (AppSettings.isLandscapeBgColorChange)
            {
                previewImage.setBackgroundColor(AppSettings.defaultBgColor);

            } else {
                previewImage.setBackgroundColor(Color.WHITE);
                previewImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()+"/keyboard_image_land.png") );

            }
        } else {
            if (AppSettings.isPortraitBgColorChange)
            {
                previewImage.setBackgroundColor(AppSettings.defaultBgColor);

            } else {
                previewImage.setBackgroundColor(Color.WHITE);
                previewImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()+"/keyboard_image.png") );
            }

        }
    }

    @SuppressLint("WrongConstant")
    public void cancelNotification()
    {
        // Builds a PendingIntent for ShowPhotoNotification with request code 0.
        // AlarmManager.cancel matches alarms by an equal intent, so this removes the alarm that
        // onBackPressed and onDestroy schedule with the same intent.
        Intent myIntent = new Intent(getApplicationContext(), ShowPhotoNotification.class);
        PendingIntent pendingIntent = PendingIntent.getService(	getApplicationContext(), 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        Log.v("StopAlaram", "cancelling notification");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK is handled; any other result code leaves the preview as it was.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                // Handles a result whose intent data carries an image Uri. The Uri is resolved to
                // a file path; the image is then scaled, rotated and saved as JPEG to
                // tempPhotoFile before the crop screen starts.
                case 98:
                {
                    Uri imageUri = data.getData();
                    String filePath = null;

                    try
                    {
                        // If the first lookup throws, the media lookup is tried. If both throw,
                        // the failure is shown and the screen stays as it is.
                        filePath = AppSettings.getImagePath(getApplicationContext(), imageUri);
                    } catch (Exception e) {
                        try {
                            filePath = AppSettings.getImagePathFromMedia(getApplicationContext(), imageUri);
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
                            // A break inside this catch leaves the whole switch, so the crop
                            // screen is not started.
                            break;
                        }
                    }

                    try
                    {
                        BitmapFactory.Options mOptions = new BitmapFactory.Options();
                        // The first decode only fills in the image size in mOptions; no pixels are
                        // decoded.
                        mOptions.inJustDecodeBounds = true;

                        BitmapFactory.decodeFile(filePath, mOptions);

                        // The target is the screen width by the screen height less 100 px.
                        // BitmapFactory divides each side by inSampleSize, rounded down to a power
                        // of two; for example, 4 turns a 4000x3000 photo into 1000x750.
                        int scale = AppSettings.calculateInSampleSize(mOptions,AppSettings.screenWidth,AppSettings.screenHeight - 100);
                        mOptions.inSampleSize = scale;
                        mOptions.inJustDecodeBounds = false;

                        // EXIF is read from the source file, because the decoded bitmap carries no
                        // orientation.
                        Bitmap bitmap = fixImageRotation(new File(filePath),
                                BitmapFactory
                                        .decodeFile(filePath, mOptions));
                        FileOutputStream out = new FileOutputStream(tempPhotoFile);
                        try {
                            // Quality 100 keeps JPEG loss as low as the format allows. The finally
                            // block closes the stream even when compress or flush throws.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                        } finally {
                            out.close();
                        }


                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // This runs only when the image was decoded and written above.
                    Intent intent = new Intent(this,
                            Revel_ImageCropActivity.class);
                    // The "flg" extra carries the edited orientation. The crop result returns
                    // under request code 7, which falls to the default case.
                    intent.putExtra("flg", landscape);
                    startActivityForResult(intent, 7);
                    break;
                }
                // Handles a result whose image is already in tempPhotoFile. The file is read back,
                // scaled and rotated, then overwritten with the new JPEG before the same crop
                // step.
                case 99:
                {
                    try
                    {
                        BitmapFactory.Options mOptions = new BitmapFactory.Options();
                        mOptions.inJustDecodeBounds = true;

                        BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), mOptions);
                        int scale = AppSettings.calculateInSampleSize(mOptions,AppSettings.screenWidth, AppSettings.screenHeight - 100);
                        mOptions.inSampleSize = scale;
                        mOptions.inJustDecodeBounds = false;

                        Bitmap bitmap = fixImageRotation(tempPhotoFile,
                                BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), mOptions));
                        // The bitmap is fully decoded before FileOutputStream truncates the file,
                        // so the same file can be read from and then overwritten.
                        FileOutputStream out = new FileOutputStream(tempPhotoFile);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                        } finally {
                            out.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    Intent intent = new Intent(this, Revel_ImageCropActivity.class);
                    intent.putExtra("flg", landscape);
                    startActivityForResult(intent, 7);
                    break;
                }
                // Shows the progress dialog and posts ReloadViewsRunnable at 2 s and
                // ReloadViewsDoneRunnable at 3 s. Any exception here is swallowed.
                case 100:
                    try
                    {
                        showProgress();
                        new Handler().postDelayed(new ReloadViewsRunnable(this),
                                2000);
                        new Handler().postDelayed(new ReloadViewsDoneRunnable(this),
                                3000);
                    } catch (Exception e) {		  }
                    break;

                // Every other code, 7 from the crop screen included, reloads the saved preview
                // file for the edited orientation. It sets the clear button from that
                // orientation's photo flag, then lets updateButtonVisibility show both buttons if
                // that orientation uses a color.
                default:
                    try
                    {
                        if(landscape)
                            previewImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()+"/keyboard_image_land.png"));
                        else
                            previewImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()+"/keyboard_image.png"));

                        if (landscape) {
                            if(AppSettings.isLandscapePhotoSet){
                                clearBgButton.setVisibility(View.VISIBLE);
                            }else{
                                clearBgButton.setVisibility(View.GONE);
                            }
                        }else if (AppSettings.isPhotoSet) {
                            clearBgButton.setVisibility(View.VISIBLE);}
                        else
                            clearBgButton.setVisibility(View.GONE);

                        chooseBgButton.setVisibility(View.VISIBLE);
                        updateButtonVisibility();

                        // The same progress dialog and two delayed tasks follow, here
                        // RefreshViewsRunnable and RefreshViewsDoneRunnable. Any exception in this
                        // branch is swallowed.
                        showProgress();
                        new Handler().postDelayed(new RefreshViewsRunnable(this),
                                2000);
                        new Handler().postDelayed(new RefreshViewsDoneRunnable(this),
                                3000);

                    } catch (Exception e) { }
            }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed()
    {
        // RESULT_OK is set whether or not the notification branch runs.
        setResult(RESULT_OK);

        // When the screen was started with the notification flag, the daily reminder is
        // rescheduled and the start screen is opened before this one finishes.
        if(notificationFlag) {

            prefsEditor.putBoolean("fiveMinNoti", false);

            Intent alarmIntent1 = new Intent(getApplicationContext(), ShowPhotoNotification.class);
            // FLAG_CANCEL_CURRENT replaces any existing PendingIntent for this intent, and cancel
            // removes an alarm set with an equal intent.
            PendingIntent pendingIntent1 = PendingIntent.getService(	getApplicationContext(), 0, alarmIntent1, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager1 = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager1.cancel(pendingIntent1);

            // Starts from now plus notificationDelay, then overwrites the hour and minute.
            // reminderMinute replaces the notificationMinute value, so the alarm lands at
            // notificationHour:reminderMinute on the day that now plus delay falls on, with the
            // current seconds kept. Example: at 23:40:15 with a one-hour delay, hour 9 and
            // reminderMinute 30 give 09:30:15 the next day.
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(System.currentTimeMillis() + AppSettings.notificationDelay);
            prefsEditor.putLong("CurrentMiliSeconds",System.currentTimeMillis());
            // commit writes fiveMinNoti and CurrentMiliSeconds synchronously, before the alarm is
            // set.
            prefsEditor.commit();
            calendar1.set(Calendar.HOUR_OF_DAY,AppSettings.notificationHour);
            calendar1.set(Calendar.MINUTE,AppSettings.notificationMinute);

            calendar1.set(Calendar.MINUTE,AppSettings.reminderMinute);
            // RTC_WAKEUP with INTERVAL_DAY fires once a day at that wall-clock time and wakes the
            // device.
            alarmManager1.setRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent1);

            startActivity(new Intent(getApplicationContext(), Revel_StartActivity.class));
        }


        // finish() leads to onDestroy, which runs the same rescheduling again when
        // notificationFlag is set. The second setRepeating uses an equal intent, so it replaces
        // the first alarm instead of adding another.
        this.finish();
    }


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        /* Banner */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The content view must be set before any findViewById below.
        setContentView(R.layout.image_choose_keypad_activity_green);
        // A 50 dp banner for the configured placement, added to banner_container before it loads.
        adView = new AdView(this, AdConfig.bannerPlacementId, AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // The starting intent must carry extras. NotificationFlg reads as false when that key is
        // absent.
        Bundle b = getIntent().getExtras();
        notificationFlag = b.getBoolean("NotificationFlg");

        String state = Environment.getExternalStorageState();
        // Preferences and their editor are opened once here and reused by every method that saves
        // settings.
        prefs = getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // A missing book.otf asset throws here.
        Typeface bookTypeface = Typeface.createFromAsset(getAssets(), "book.otf");

        TextView textheader1 = (TextView) findViewById(R.id.textHeader);

        textheader1.setTypeface(bookTypeface);
        // The temp photo goes on external storage only when it is mounted; otherwise it goes in
        // the app files directory.
        if (Environment.MEDIA_MOUNTED.equals(state))
            tempPhotoFile = new File( Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
        else
            tempPhotoFile = new File(getFilesDir(),"temp_photo.jpeg");

        chooseBgButton = (ImageButton) findViewById(R.id.btnChooseBg);
        clearBgButton = (ImageButton) findViewById(R.id.btnClearBg);

        keyboardPreview = (RelativeLayout) findViewById(R.id.keyboardPreview);
        buttonLayout = (RelativeLayout) findViewById(R.id.buttonLayout);
        // Bound here because bindButtons writes the transparency percentage into it.
        percentageText = (TextView) findViewById(R.id.percentage);

        weightLayout = (LinearLayout) findViewById(R.id.relativeChangeWight);

        fontButton = (ImageButton) findViewById(R.id.buttonFont);
        colorButton = (ImageButton) findViewById(R.id.buttonColor);
        transparentImage = (ImageView)findViewById(R.id.img_black_trans);

        changeBgColorButton = (ImageButton)findViewById(R.id.buttonchangeBgColor);
        changeBgColorButton.setOnClickListener(new ShowBackgroundTabListener(this));

        fontButton.setOnClickListener(new ShowFontTabListener(this));

        colorButton.setOnClickListener(new ShowColorTabListener(this));

        bindButtons();

        chooseBgButton.setOnClickListener(chooseBgListener);
        clearBgButton.setOnClickListener(clearBgListener);

        // Initial visibility follows the portrait photo flag, because landscape starts false.
        if (AppSettings.isPhotoSet) {
            clearBgButton.setVisibility(View.VISIBLE);
        } else {
            clearBgButton.setVisibility(View.GONE);
        }
        chooseBgButton.setVisibility(View.VISIBLE);

        // previewImage must be bound before updatePreviewImage below.
        previewImage = (ImageView) findViewById(R.id.iv_image);
        try
        {
            // Joins folderPosition+1 and theme_no as digit strings, not as a sum. folderPosition 0
            // and theme_no 5 give "15", so position 15 and themePosition 5. folderPosition 1 and
            // theme_no 12 give "212", which matches no branch and leaves themePosition unchanged.
            // Any exception sets 0.
            String text = "" + (prefs.getInt( "folderPosition", 0) + 1) + prefs.getInt( "theme_no", 0) ;
            int position = Integer.parseInt(text);
            if (position < 17) {
                themePosition = (position - 10);
            } else if (position < 30) {
                themePosition = (position - 13);
            } else if (position < 40) {
                themePosition = (position - 16);
            }
        }

        catch (Exception e ){
            themePosition = 0;
        }
        // The stored "tmpPos" then replaces whatever the block above produced, so
        // ThemeBackgroundTask uses the same index as the drawables loaded below.
        themePosition = prefs.getInt( "tmpPos", 0) ;

        if (AppSettings.onlineThemeSelected)
        {
            try
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                // Folder of the downloaded theme, built from AppSettings.themeFolderPath and
                // onlineThemeNo.
                String imagePath = AppSettings.themeFolderPath + "/theme" + AppSettings.onlineThemeNo + "/";
                int dpi = getResources().getDisplayMetrics().densityDpi;

                // The key image path for the screen density is built but not used
                switch (dpi) {
                    case DisplayMetrics.DENSITY_LOW:
                        new StringBuilder(imagePath).append("mdpi/key_unpresed.9.png").toString();
                        break;
                    case DisplayMetrics.DENSITY_MEDIUM:
                        new StringBuilder(imagePath).append("mdpi/key_unpresed.9.png").toString();
                        break;
                    case DisplayMetrics.DENSITY_HIGH:
                        new StringBuilder(imagePath).append("hdpi/key_unpresed.9.png").toString();
                        break;
                    case DisplayMetrics.DENSITY_XHIGH:
                        new StringBuilder(imagePath).append("xhdpi/key_unpresed.9.png").toString();
                        break;
                    case DisplayMetrics.DENSITY_XXHIGH:
                        new StringBuilder(imagePath).append("xxhdpi/key_unpresed.9.png").toString();
                        break;
                }

            } catch (Exception e) {

            }

        }

        // "tmpPos" indexes both resource arrays, so it must be in 0..9. Any other value throws
        // ArrayIndexOutOfBoundsException. The keys take it for a downloaded theme too, as the
        // keyboard does. applyFontsAndColors and applyKeyBackground use both of them.
        keyBackground = (NinePatchDrawable) getResources().getDrawable(keyBackgroundIds[prefs.getInt(	"tmpPos", 0)]);
        layoutBackground = getResources().getDrawable(topBgIds[prefs.getInt( "tmpPos", 0)]);
        // Both calls run after previewImage and both background buttons are bound, with landscape
        // still false, so the screen starts in portrait.
        updateButtonVisibility();
        updatePreviewImage();

        /*
         * portrait/Landscape Mode Tabs
         */
        portraitButton = (ImageButton) findViewById(R.id.potraitButton);
        landscapeButton = (ImageButton) findViewById(R.id.landscapeButton);

        portraitButton.setOnClickListener(new PortraitTabListener(this));
        landscapeButton.setOnClickListener(new LandscapeTabListener(this));

        findViewById(R.id.btnBack).setOnClickListener(new ImagesBackClickListener(this));

        // refreshPreview runs last, after every control that disableButtons touches is bound.
        setupBackgroundViews();
        setupFontLists();

        refreshPreview();
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onDestroy()
    {
        // Repeats the alarm rescheduling from onBackPressed without opening the start screen. When
        // the notification flag is set, destroying the activity without pressing Back also resets
        // the reminder.
        if(notificationFlag) {

            prefsEditor.putBoolean("fiveMinNoti", false);

            Intent alarmIntent1 = new Intent(getApplicationContext(), ShowPhotoNotification.class);
            PendingIntent pendingIntent1 = PendingIntent.getService(	getApplicationContext(), 0, alarmIntent1, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager1 = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager1.cancel(pendingIntent1);

            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(System.currentTimeMillis() + AppSettings.notificationDelay);
            prefsEditor.putLong("CurrentMiliSeconds",System.currentTimeMillis());
            prefsEditor.commit();
            calendar1.set(Calendar.HOUR_OF_DAY,AppSettings.notificationHour);
            calendar1.set(Calendar.MINUTE,AppSettings.notificationMinute);

            calendar1.set(Calendar.MINUTE,AppSettings.reminderMinute);
            alarmManager1.setRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent1);
        }


        // System.gc only asks for a collection; the runtime may ignore the request.
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }


    /**
     * Off the main thread, saves the theme image for the edited orientation and clears that
     * orientation's photo flag. It then restyles the preview on the main thread. Its
     * progressDialog field hides the activity's field of the same name.
     */
    class ThemeBackgroundTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... params)
        {
            // Downloaded themes use save methods that take no index; bundled themes pass
            // themePosition.
            if (AppSettings.onlineThemeSelected)
            {
                if (landscape) {
                    AppSettings.saveDownloadedLandscapeImage(getApplicationContext());
                } else {
                    AppSettings.saveDownloadedPortraitImage(getApplicationContext());
                }
            } else {
                if (landscape) {
                    AppSettings.saveLandscapeThemeImage(getApplicationContext(), themePosition);
                } else {
                    AppSettings.savePortraitThemeImage(getApplicationContext(), themePosition);
                }
            }

            // Only the edited orientation's flag is cleared, both in memory and in the
            // preferences.
            if (landscape) {
                AppSettings.isLandscapePhotoSet = false;
                prefsEditor.putBoolean("isLandScapePhotoSet", false);
            } else {
                AppSettings.isPhotoSet = false;
                prefsEditor.putBoolean("isPhotoSet", false);
            }
            // The isHoneycomb setting picks asynchronous apply or blocking commit. Either is allowed
            // here because this runs off the main thread.
            if (AppSettings.isHoneycomb)
                prefsEditor.apply();
            else
                prefsEditor.commit();

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // Runs on the main thread after doInBackground and shows the newly saved file for the
            // orientation on white.
            if (landscape)
            {
                previewImage.setBackgroundColor(Color.WHITE);
                previewImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()+"/keyboard_image_land.png"));

            }else{
                previewImage.setBackgroundColor(Color.WHITE);
                previewImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir()+"/keyboard_image.png"));

            }
            // doInBackground has just cleared this orientation's photo flag, so the branches below
            // hide the clear button. updateButtonVisibility can then show both buttons again if
            // that orientation uses a background color.
            clearBgButton.setVisibility(View.GONE);
            if (landscape) {
                if (AppSettings.isLandscapePhotoSet) {
                    clearBgButton.setVisibility(View.VISIBLE);
                } else {
                    clearBgButton.setVisibility(View.GONE);
                }
            } else {
                if (AppSettings.isPhotoSet) {
                    clearBgButton.setVisibility(View.VISIBLE);
                } else {
                    clearBgButton.setVisibility(View.GONE);
                }
            }

            chooseBgButton.setVisibility(View.VISIBLE);
            updateButtonVisibility();
            // Fonts and tints are applied first. Then every key background is removed and set
            // again, and the buttons are re-enabled before the task's dialog closes.
            applyFontsAndColors();
            clearKeyBackground();
            applyKeyBackground();
            enableButtons();
            // Dismisses the task's own dialog, not the activity field that dismissProgress uses.
            progressDialog.dismiss();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground; the buttons stay disabled and a
            // non-cancelable dialog stays up for the whole task.
            progressDialog = new ProgressDialog(Revel_ImagesActivity.this);
            progressDialog.setTitle("Please Wait..");
            progressDialog.setMessage("Setting Theme Background");
            progressDialog.setCancelable(false);

            disableButtons();

            progressDialog.show();
            super.onPreExecute();
        }
    }
}
