/*
 * Shows every theme, bundled and downloaded, in a grid and opens an apply screen for the tapped
 * tile. onCreateView reads the saved selection from the "THEME_PREFS" preferences and adjusts the
 * grid spacing; each onResume reads the selection again and starts a ThemeLoadTask. That task
 * shows the activity's loading dialog, lists the files under the "albums" asset folder and then
 * each downloaded theme folder on a worker thread, and back on the UI thread installs a new
 * ThemeGridAdapter and makes itself the click listener. Preferences, assets and dialogs are
 * reached through ListThemeActivityGreen.instance, so that activity must have been created first.
 */
package com.online;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.activity.Revel_DownloadedSingle_ThemeApplyActivity;
import revel.app.fancykeyboard.activity.Revel_SingleThemeApplyActivity;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class OfflineThemeFragment extends Fragment {



    boolean ready = false;
    /**
     * Replaced as a whole by each finished load; onPostExecute gives the same list to the adapter,
     * so click positions index the tiles shown.
     */
    ArrayList<ThemeItem> themeItems;
    GridView gridView;
    ImageView slideImage;
    ImageButton selectedButton;

    ThemeGridAdapter themeAdapter;

    /**
     * Key for the check mark: a package name when an online theme is selected, otherwise an asset
     * URL, or "Static Selected" for a static theme.
     */
    String selectedThemeName;
    boolean onlineThemeSelected, allSelected;
    int folderPosition, screenWidth, screenHeight;

    SharedPreferences.Editor prefsEditor;
    LinearLayout slideLayout;
    View rootView;

    int selectedPosition = 0;
    private String prefsName = "THEME_PREFS";
    SharedPreferences prefs;
    /**
     * Asset file names from the last load; bundled items come first in themeItems, so index i here
     * matches tile i for every bundled theme.
     */
    String[] albumNames;

    public OfflineThemeFragment() {
        themeItems = new ArrayList<ThemeItem>();

    }

    private String[] listAssetAlbums(String path) throws IOException {
        return ListThemeActivityGreen.instance.getAssets().list(
                path);
    }

    /**
     * Rebuilds the list on every call: re-reads the selection when prefs has already been
     * assigned, and starts a fresh ThemeLoadTask, which fills a list of its own.
     */
    @Override
    public void onResume() {

        if (prefs != null) {
            selectedThemeName = prefs.getString("selectedTheme",
                    "0beauty_girl");
            onlineThemeSelected = prefs.getBoolean("onlineThemeSelected", false);

            if (onlineThemeSelected) {
                selectedThemeName = prefs.getString("packName", ListThemeActivityGreen.instance.getPackageName());
            } else {
                selectedThemeName = "file:///android_asset/albums/"
                        + prefs.getString("folderName", "0beauty_girl")
                        + ".png";
            }
            // isStaticTheme is static and is read again in onPostExecute, which then replaces the
            // key.
            AppSettings.isStaticTheme = prefs.getBoolean("staticTheme", false);
        }

        // From Honeycomb on, plain execute() runs tasks one at a time on a single background
        // thread; executeOnExecutor with THREAD_POOL_EXECUTOR lets this load run in parallel with
        // other tasks.
        if (AppSettings.isHoneycomb) {
            new ThemeLoadTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            new ThemeLoadTask().execute(new String[0]);
        }
        super.onResume();
    }

    /**
     * prefs is assigned only here, which is why onResume() checks it for null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.offlline_freg_green, container,
                false);

        slideLayout = (LinearLayout) rootView.findViewById(R.id.slide_lay);

        slideImage = (ImageView) rootView.findViewById(R.id.img_slide_theme);
        selectedButton = (ImageButton) rootView
                .findViewById(R.id.btn_selected_theme);
        prefs = ListThemeActivityGreen.instance.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        DisplayMetrics metrics = getActivity().getResources()
                .getDisplayMetrics();
        // Both values follow the current orientation, so a 1080x1920 screen passes the spacing
        // test below in portrait but not in landscape, where it is 1920 wide and 1080 high.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        selectedThemeName = prefs.getString("selectedTheme", "0beauty_girl");
        onlineThemeSelected = prefs.getBoolean("onlineThemeSelected", false);

        allSelected = prefs.getBoolean("isSelectedAll", false);


        this.folderPosition = getActivity().getIntent()
                .getIntExtra("folderPosition", 0);

        if (onlineThemeSelected) {
            selectedThemeName = prefs.getString("packName", ListThemeActivityGreen.instance.getPackageName());
        } else {
            selectedThemeName = "file:///android_asset/albums"
                    + prefs.getString("folderName", "0beauty_girl") + ".png";
        }

        gridView = (GridView) rootView.findViewById(R.id.gridView1);
        // Sets -8dp horizontal and 18dp vertical spacing only when the screen is wider than 1000
        // px and taller than 1900 px; other screens keep the layout's spacing.
        if (screenWidth > 1000 && screenHeight > 1900) {

            gridView.setHorizontalSpacing(AppSettings.dpToPx(
                    getActivity()
                            .getApplicationContext(), -8));

            gridView.setVerticalSpacing(AppSettings.dpToPx(
                    getActivity()
                            .getApplicationContext(), 18));
        }

        selectedButton
                .setOnClickListener(new ThemeButtonListener(
                        OfflineThemeFragment.this));

        return rootView;
    }

    private class ThemeLoadTask extends
            AsyncTask<String, Void, ArrayList<ThemeItem>> implements
            AdapterView.OnItemClickListener {

        /**
         * Builds one image path per subfolder of the theme folder, shaped
         * <folder>/<name>/<name>.png, so a folder "red" gives ".../red/red.png"; plain files are
         * skipped, and nothing checks that the png exists.
         */
        private ArrayList<String> listDownloadedAlbums() {
            ArrayList<String> downloadedAlbums = new ArrayList<String>();
            File savePath = new File(AppSettings.themeFolderPath);

            if (savePath.exists() && savePath.isDirectory()) {
                File[] downloadedThemes = savePath.listFiles();

                for (File theme : downloadedThemes) {
                    if (theme.isDirectory()) {
                        downloadedAlbums.add(savePath.getAbsolutePath() + "/"
                                + theme.getName() + "/" + theme.getName()
                                + ".png");

                    }
                }
            }

            return downloadedAlbums;
        }

        /**
         * Counts the same subfolders that listDownloadedAlbums visits, and returns 0 when the
         * theme folder is missing or is not a directory.
         */
        public int countDownloadedAlbums() {
            int downloadedThemesCount = 0;
            File savePath = new File(
                    AppSettings.themeFolderPath);

            if (savePath.exists() && savePath.isDirectory()) {
                File[] downloadedThemes = savePath.listFiles();
                for (File theme : downloadedThemes) {

                    if (theme.isDirectory())
                        downloadedThemesCount++;
                }
            }
            return downloadedThemesCount;
        }

        @Override
        protected ArrayList<ThemeItem> doInBackground(String... params) {
            ArrayList<ThemeItem> items = new ArrayList<ThemeItem>();

            try {
                ListThemeActivityGreen.instance
                        .getPackageManager().getInstalledApplications(
                                PackageManager.GET_META_DATA);

                ListThemeActivityGreen.instance.getPackageName();
            } catch (Exception e) {

            }
            try {
                albumNames = listAssetAlbums("albums");
            } catch (IOException e) {
                e.printStackTrace();
            }

            for (String path : albumNames) {
                items.add(new ThemeItem(
                        "file:///android_asset/albums/" + path, true));
            }

            if (countDownloadedAlbums() > 0) {
                ArrayList<String> downloadedPaths = listDownloadedAlbums();
                for (int i = 0; i < downloadedPaths.size(); i++) {
                    items.add(new ThemeItem(downloadedPaths.get(i), false));
                }
            }
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<ThemeItem> result) {

            // For a static theme the key becomes "Static Selected", which equals no item path, so
            // no tile shows a check mark.
            if (AppSettings.isStaticTheme)
                selectedThemeName = "Static Selected";

            // The new list and a new adapter are installed together, and the grid that
            // onPreExecute disabled is enabled again.
            themeItems = result;
            themeAdapter = new ThemeGridAdapter(
                    ListThemeActivityGreen.instance, themeItems, selectedThemeName);
            gridView.setAdapter(themeAdapter);
            gridView.setEnabled(true);
            // The task object itself is the click listener; it reads themeItems and albumNames
            // from the fragment at the moment of the click.
            gridView.setOnItemClickListener(this);
            ListThemeActivityGreen.instance.dismissLoadDialog();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground: it shows the dialog and disables the
            // old grid until the new adapter is set.
            ListThemeActivityGreen.instance.showLoadDialog();
            gridView.setEnabled(false);
            super.onPreExecute();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            try {
                ThemeItem selectedItem = themeItems.get(position);
                // Bundled tiles open Revel_SingleThemeApplyActivity with the asset file name at
                // the same index and the position; downloaded tiles open
                // Revel_DownloadedSingle_ThemeApplyActivity with the tile's image path as
                // "packName". Any exception is swallowed, and the tap then does nothing.
                if (selectedItem.isAsset) {
                    Intent intent = new Intent(
                            getActivity(),
                            Revel_SingleThemeApplyActivity.class);
                    intent.putExtra("folderName", albumNames[position]);
                    intent.putExtra("folderPosition", position);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(
                            getActivity(),
                            Revel_DownloadedSingle_ThemeApplyActivity.class);
                    intent.putExtra("packName", selectedItem.path);
                    startActivity(intent);
                }

            } catch (Exception e) {

            }
        }

    }

}
