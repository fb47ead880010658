/*
 * Hosts the theme list screen: a ViewPager with one OfflineThemeFragment page, a header typeface,
 * a back button and a full-screen loading dialog. onCreate stores the activity in the static
 * instance field before it attaches the pager adapter, because the fragment reads assets,
 * preferences and dialogs through that field. The fragment's background loader calls
 * showLoadDialog() before it scans themes and dismissLoadDialog() once the grid is filled. The
 * static fromKeyboard flag comes from the launching intent and decides whether Back first returns
 * to the start activity.
 */
package com.online;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.NetworkChecker;
import revel.app.fancykeyboard.activity.Revel_StartActivity;

public class ListThemeActivityGreen extends FragmentActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * Set from the "fromKbd" extra in each onCreate; because it is static, onBackPressed() sees
     * the value from the most recently created activity.
     */
    public static boolean fromKeyboard;
    /**
     * Static reference set in onCreate to the most recently created activity; OfflineThemeFragment
     * and its loader task reach the activity through it.
     */
    public static ListThemeActivityGreen instance;
    ThemePagerAdapter pagerAdapter;
    ViewPager viewPager;
    DisplayImageOptions displayOptions;
    LayoutInflater inflater;
    ProgressDialog progressDialog;
    Typeface typeface;
    View loadDialogView;

    /**
     * Builds the display options and passes a configuration built from them to the object returned
     * by ImageLoader.getInstance().
     */
    private void initImageLoader() {
        DisplayImageOptions.Builder imageOptions = new DisplayImageOptions.Builder();

        imageOptions.cacheOnDisk(true);
        imageOptions.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY);
        imageOptions.cacheOnDisk(true);
        imageOptions.cacheInMemory(true);
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap
        // memory but drops alpha.
        imageOptions.bitmapConfig(Bitmap.Config.RGB_565);
        displayOptions = imageOptions.build();

        ImageLoader loader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(ListThemeActivityGreen.this);
        config.defaultDisplayImageOptions(displayOptions);
        // WeakMemoryCache holds bitmaps through weak references, so the garbage collector can
        // reclaim them under memory pressure.
        config.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache());
        loader.init(config.build());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only position 1 checks connectivity; when offline it shows a long toast, and the online
        // branch does nothing.
        switch (position) {
            case 0:

                break;
            case 1:
                if (NetworkChecker.getInstance(getApplicationContext())
                        .isOnline(getApplicationContext())) {

                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please Connect To internet!", Toast.LENGTH_LONG)
                            .show();

                }

                break;
            default:
                break;
        }

    }

    /**
     * Before the first showLoadDialog() progressDialog is null; that exception, like any other
     * from dismiss(), is caught, so this can be called at any time and repeatedly.
     */
    public void dismissLoadDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }

    }

    public void prepareLayout() {

    }

    /**
     * Every call dismisses the earlier dialog, then creates a new ProgressDialog and replaces the
     * reference. Any failure is swallowed and callers get no signal.
     */
    public void showLoadDialog() {
        dismissLoadDialog();
        try {
            progressDialog = new ProgressDialog(ListThemeActivityGreen.this,
                    android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            // requestFeature must run before the dialog gets any content, which is why it comes
            // before show() and setContentView().
            progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);

            inflater = (LayoutInflater) ListThemeActivityGreen.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            loadDialogView = inflater.inflate(
                    R.layout.keypadtheme_load_dialog_green, null);

            ImageView rotateImage = (ImageView) loadDialogView
                    .findViewById(R.id.imageDialog);
            Animation rotation = AnimationUtils.loadAnimation(
                    ListThemeActivityGreen.this, R.anim.progress_rotate);
            rotateImage.startAnimation(rotation);

            progressDialog.show();

            progressDialog.setContentView(loadDialogView);
        } catch (Exception e) {
        }

    }



    @Override
    public void onBackPressed() {
        // When the screen was opened from the keyboard, starts Revel_StartActivity with CLEAR_TOP,
        // which finishes activities above an existing instance in the task; super.onBackPressed()
        // then still finishes this activity.
        if (fromKeyboard) {
            Intent intent = new Intent(getApplicationContext(),
                    Revel_StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.list_keypad_theme_activity_green);
        prepareLayout();

        TextView txtHeader = (TextView) findViewById(R.id.textHeader);

        txtHeader.setTypeface(Typeface.createFromAsset(getAssets(),
                "book.otf"));


        typeface = Typeface.createFromAsset(getAssets(),
                "AvenirLTStd-Medium.otf");

        // The on-screen back button goes through onBackPressed(), so it follows the same
        // fromKeyboard rule as the system Back key.
        findViewById(R.id.button1).setOnClickListener(new BackButtonListener(this));


        // Must be assigned before the pager adapter is set, because the fragment's onCreateView
        // and its loader task reach the activity through this field.
        instance = this;
        File themeFolder = new File(revel.app.fancykeyboard.Utility.AppSettings.themeFolderPath);
        // mkdirs() also creates any missing parent folders; if the folder still does not exist,
        // the fragment's loader lists no downloaded themes.
        if (!themeFolder.exists()) {
            themeFolder.mkdirs();
        }
        initImageLoader();

        fromKeyboard = getIntent().getBooleanExtra("fromKbd", false);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new ThemePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The activity itself receives page events, which onPageSelected() handles.
        viewPager.setOnPageChangeListener(this);

    }

    @Override
    protected void onDestroy() {
        // System.gc() only requests a collection; the runtime may ignore it.
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * getCount() returns 1. getItem(position) returns a new OfflineThemeFragment for every position, so
     * positions 1 and above behave the same as 0.
     */
    private class ThemePagerAdapter extends
            android.support.v4.app.FragmentPagerAdapter {

        public ThemePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:

                    return new OfflineThemeFragment();

                case 1:

                default:

                    return new OfflineThemeFragment();

            }
        }
    }

}
