/*
 * Settings tab with three seek bars: portrait keyboard height, landscape keyboard height and
 * suggestion text size. onCreateView inflates the layout, derives default heights from the display
 * metrics, applies fonts, positions each bar from AppSettings and attaches its listener. The
 * listeners read the bars, the defaults and progressToLevel back through this fragment's
 * package-visible fields, so the defaults must be computed before setupSeekBars runs.
 */
package revel.app.fancykeyboard.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

public class DisplaySettingsFragment extends Fragment {
    /**
     * Portrait default in pixels, a third of the display height; it stays 0 until onCreateView
     * runs.
     */
    int defaultHeight = 0;
    /**
     * Landscape default in pixels, half the display width.
     */
    int defaultLandHeight = 0;
    SeekBar heightBar;
    SeekBar landHeightBar;
    int screenHeight = 0;
    int screenWidth = 0;
    SeekBar textSizeBar;

    public DisplaySettingsFragment() {
    }

    private void applyTypefaces(View view) {
        @SuppressWarnings("unused")
        Typeface heavyTypeface = Typeface.createFromAsset(getActivity().getAssets(), "heavy.otf");
        Typeface bookTypeface = Typeface.createFromAsset(getActivity().getAssets(), "book.otf");
        TextView textview;

        textview = (TextView) view.findViewById(R.id.simpletext8);
        textview.setTypeface(bookTypeface);

        textview = (TextView) view.findViewById(R.id.simpletext9);
        textview.setTypeface(bookTypeface);

        textview = (TextView) view.findViewById(R.id.simpletext10);
        textview.setTypeface(bookTypeface);

    }

    /**
     * Maps progress to five levels in bands of 20, with the upper bound inclusive: 20 gives 0, 21
     * gives 1, 60 gives 2, 81 gives 4; anything outside 0 to 100 falls through to 0.
     */
    int progressToLevel(int progress) {
        int level = 0;
        if (progress <= 20) {
            level = 0;
        } else if (progress <= 40) {
            level = 1;
        } else if (progress <= 60) {
            level = 2;
        } else if (progress <= 80) {
            level = 3;
        } else if (progress <= 100) {
            level = 4;
        }

        return level;
    }

    private void setupSeekBars(View view) {
        heightBar = (SeekBar) view.findViewById(R.id.seekBarHeight);
        heightBar.setMax(100);
        AppSettings.dpToPx(getActivity().getApplicationContext(), 20);
        // A height of -1 means no saved height: the default is stored and the bar starts at 25,
        // which PortraitHeightListener's level 1 also maps to the default height.
        if (AppSettings.keyboardHeight == -1) {
            AppSettings.keyboardHeight = defaultHeight;
            heightBar.setProgress(25);
        } else {
            heightBar.setProgress(AppSettings.progressDefault);
        }
        landHeightBar = (SeekBar) view.findViewById(R.id.seekBarLandHeight);
        landHeightBar.setMax(100);
        AppSettings.dpToPx(getActivity().getApplicationContext(), 20);
        // Same scheme in landscape: the bar starts at 50, which is level 2, and
        // LandscapeHeightListener maps that level to the default.
        if (AppSettings.keyboardHeightLand == -1) {
            AppSettings.dpToPx(getActivity().getApplicationContext(), 20);
            AppSettings.keyboardHeightLand = defaultLandHeight;
            landHeightBar.setProgress(50);
        } else {
            landHeightBar.setProgress(AppSettings.progressDefaultLand);
        }
        textSizeBar = (SeekBar) view.findViewById(R.id.seekBarTextSize);
        // The bar covers 0 to 9 and shows the last digit of the size; TextSizeListener saves
        // progress plus 10, so a size of 14 shows as 4 and saves back as 14.
        textSizeBar.setMax(9);
        textSizeBar.setProgress(AppSettings.suggestionTextSize % 10);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {

        View view = layoutinflater.inflate(R.layout.diplay_tab, viewgroup, false);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        // E.g. a 1080 by 1920 display gives 640 for portrait and 540 for landscape.
        defaultHeight = displaymetrics.heightPixels / 3;
        defaultLandHeight = displaymetrics.widthPixels / 2;
        applyTypefaces(view);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        setupSeekBars(view);
        heightBar.setOnSeekBarChangeListener(new PortraitHeightListener(this));
        landHeightBar.setOnSeekBarChangeListener(new LandscapeHeightListener(this));
        textSizeBar.setOnSeekBarChangeListener(new TextSizeListener(this));
        return view;
    }
}
