/*
 * Builds the dictionary list: each file name in the dictionaries folder under
 * AppSettings.filesDirPath becomes an available row, and each selected language without a matching
 * text file becomes an unavailable one. A DictionaryAdapter shows the rows. Tapping an unavailable
 * row starts DictionaryDownloadTask with the row position, and downloadDictionary starts
 * DictionaryRowDownloadTask the same way. loadNativeAd registers a DictionaryAdListener and starts
 * loading a Facebook native ad, and bindNativeAd fills the ad layout from a loaded ad.
 */
package revel.app.fancykeyboard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.online.Marker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import revel.app.fancykeyboard.AdConfig;
import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.adapter.DictionaryAdapter;
import revel.app.fancykeyboard.adapter.DictionaryItem;

/**
 * Dictionary screen.
 *
 * Lists the dictionaries found in the data directory, and those of the chosen languages that are
 * not there yet, and shows a native ad.
 * Clicking a dictionary that is not downloaded starts an async download.
 */
public class Revel_DictionaryActivity extends Activity implements Marker, OnItemClickListener {

    // Menu item labels (not used on this screen).
    String menuItems[] = { "Tell Your Friend", "Rate Us" };

    // Most recently created instance of this screen.
    public static Revel_DictionaryActivity instance;

    // Native ad reference.
    NativeAd nativeAd;
    /**
     * adContainer is looked up again on each bind, and adView is a fresh inflation each time.
     */
    private LinearLayout adContainer, adView;

    Typeface typeface;
    ListView listView;
    DictionaryAdapter adapter;

    /**
     * Bare file names as returned by File.list, in whatever order the file system gives.
     */
    String[] dictionaryFiles;
    /**
     * Display order: downloaded files first, then the missing dictionaries of the selected
     * languages.
     */
    ArrayList<DictionaryItem> dictionaryItems = new ArrayList<DictionaryItem>();

    /**
     * Loads Facebook native ad for dictionary screen.
     */
    private void loadNativeAd() {
        // The ad placement comes from AdConfig.placementId.
        nativeAd = new NativeAd(this, AdConfig.placementId);

        nativeAd.setAdListener(new DictionaryAdListener(this));

        nativeAd.loadAd();
    }

    /**
     * Binds loaded native ad into container layout.
     */
    void bindNativeAd(NativeAd nativeAd) {

        // Detaches the ad from views registered in an earlier bind before it is registered again
        // below.
        nativeAd.unregisterView();

        adContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        // Inflated with attachToRoot false, so the view is added exactly once by the addView call
        // below.
        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_ad_layout_1, adContainer, false);

        if (adContainer != null) {
            // Removes any earlier ad layout so the container holds a single one.
            adContainer.removeAllViews();
        }

        adContainer.addView(adView);

        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);

        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);

        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);

        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);

        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);

        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);

        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);

        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);

        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());

        nativeAdBody.setText(nativeAd.getAdBodyText());

        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are registered as clickable; media and icon
        // are passed to the SDK separately.
        List<View> clickableViews = new ArrayList<>();

        clickableViews.add(nativeAdTitle);

        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(

                adView,

                nativeAdMedia,

                nativeAdIcon,

                clickableViews

                );
    }

    /**
     * A null message is shown as the text "null".
     */
    private void showToast(String msg) { Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show(); }

    /**
     * Starts the download task for an item that is not downloaded yet.
     */
    public void downloadDictionary(DictionaryItem dictionaryItem, View view, int position) {
        // An available row only gets a toast and starts nothing.
        if (dictionaryItem.available) {
            showToast(dictionaryItem.text + " Dictionary was already downloaded");
        } else {
            // This path uses DictionaryRowDownloadTask, while a list click uses
            // DictionaryDownloadTask.
            AsyncTask<Integer, Integer, Boolean> task = new DictionaryRowDownloadTask(this, dictionaryItem);
            if (AppSettings.isHoneycomb) {
                // The list position is the task's only argument; isHoneycomb selects the parallel
                // executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, position);
            } else {
                task.execute(position);
            }
        }
    }

    @Override
    public void onBackPressed() { super.onBackPressed(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen stays on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_load_dictionary_green);

        // Loading starts before the list is built; the ad layout is filled later by bindNativeAd.
        loadNativeAd();

        ((TextView) findViewById(R.id.textHeader)).setTypeface(Typeface.createFromAsset(getAssets(), "book.otf"));

        ((TextView) findViewById(R.id.textView1)).setTypeface(Typeface.createFromAsset(getAssets(), "heavy.otf"));

        typeface = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");

        findViewById(R.id.button1).setOnClickListener(new DictionaryBackClickListener(this));

        listView = (ListView) findViewById(R.id.listView1);

        // Only names come back, not paths, so the strings below hold just file names.
        dictionaryFiles = new File(AppSettings.filesDirPath + "/dictionaries").list();

        // The static instance is set before the list is built.
        instance = this;

        for (String item : dictionaryFiles) {

            // Every ".txt" in the name is removed for display, e.g. "English.txt" becomes
            // "English".
            dictionaryItems.add(new DictionaryItem(item.replace(".txt", ""), true));

        }

        // Each chosen language ("Name.index" or "Name(...).index") whose <Name>.txt is missing is
        // listed once, not downloaded.
        ArrayList<String> listed = new ArrayList<String>(Arrays.asList(dictionaryFiles));
        for (String language : AppSettings.selectedLanguages) {
            // Splitting on '(' or '.' keeps the text before the first of them, e.g.
            // "English(US).2" gives "English", then "English.txt".
            String file = language.split("[(.]")[0] + ".txt";
            // Adding to listed stops repeats, e.g. "English(US).2" and "English(UK).3" produce a
            // single English row.
            if (!listed.contains(file)) {
                listed.add(file);
                dictionaryItems.add(new DictionaryItem(file.replace(".txt", ""), false));
            }
        }

        // The adapter is given the same list object that was just filled.
        adapter = new DictionaryAdapter(this, dictionaryItems);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // Asks the JVM for a garbage collection before the activity is torn down.
        System.gc();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Items come from the adapter, so the position follows the dictionaryItems order.
        DictionaryItem dictionaryItem = (DictionaryItem) parent.getItemAtPosition(position);

        if (dictionaryItem.available) {
            showToast(dictionaryItem.text + " Dictionary was already downloaded");
        } else {
            // Only the chosen languages' missing dictionaries are unavailable.
            AsyncTask<Integer, Integer, Boolean> task = new DictionaryDownloadTask(this, dictionaryItem);
            if (AppSettings.isHoneycomb) {
                // The row position is the task's only argument, as in downloadDictionary.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, position);
            } else {
                task.execute(position);
            }
        }

    }

    @Override
    protected void onPause() { super.onPause(); }

    @Override
    protected void onResume() { super.onResume(); }

}
