/*
 * Shows a banner ad above a list of font names, which FontSelectAdapter renders. When the screen
 * was opened with the fontflg extra set, pressing back also reopens the start screen.
 */
package revel.app.fancykeyboard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import revel.app.fancykeyboard.AdConfig;
import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.adapter.FontSelectAdapter;

public class Revel_FontLoadActivity extends Activity {

    String[] shareOptions = {"Tell Your Friend", "Rate Us"};
    ListView fontList;
    ArrayList<String> fontNames = null;
    boolean fromStart = false;
    Typeface typeface;
    ImageButton backButton;
    private LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_font_green);

        // The banner is created and starts loading before it is added; any views already in the
        // container are removed first so that only this banner remains.
        adContainer = (LinearLayout) findViewById(R.id.ll_ad_container);

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdConfig.bannerAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        adContainer.addView(adView);

        TextView textview1 = (TextView) findViewById(R.id.textHeader);
        textview1.setTypeface(Typeface.createFromAsset(getAssets(), "book.otf"));
        TextView txt_download = (TextView) findViewById(R.id.textView1);
        txt_download.setTypeface(Typeface.createFromAsset(getAssets(),
                "heavy.otf"));
        typeface = Typeface.createFromAsset(getAssets(),
                "AvenirLTStd-Medium.otf");
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws; a true fontflg makes back open Revel_StartActivity.
        fromStart = getIntent().getExtras().getBoolean("fontflg");
        fontList = (ListView) findViewById(R.id.fontlist);
        // fontNames must be filled before the adapter is created, because the adapter is given
        // this list.
        loadFontNames();
        backButton = (ImageButton) findViewById(R.id.BackButton);
        backButton.setOnClickListener(new FontLoadBackListener(Revel_FontLoadActivity.this));
        FontSelectAdapter adapter = new FontSelectAdapter(
                getApplicationContext(), fontNames);
        fontList.setAdapter(adapter);
    }

    private void loadFontNames() {

        // Builds a fresh list on each call, so repeated calls do not duplicate names; "Default"
        // comes first, followed by the 32 named fonts in the order they are listed.
        fontNames = new ArrayList<String>();
        fontNames.add("Default");
        fontNames.add("Serif-Regular");
        fontNames.add("Serif-Bold");
        fontNames.add("Serif-Italic");
        fontNames.add("Serif-Bolditalic");
        fontNames.add("Pica Fell Font");
        fontNames.add("fresco Font");
        fontNames.add("Baar Antropos Font");
        fontNames.add("Mordred Font");
        fontNames.add("Black Tea Font");
        fontNames.add("A Year Rain Font");
        fontNames.add("Type Writter Font");
        fontNames.add("Abric Flue Font");
        fontNames.add("Cursor Font");
        fontNames.add("DEC-Terminal Font");
        fontNames.add("Caligula Font");
        fontNames.add("Link Low Font");
        fontNames.add("Over Free Font");
        fontNames.add("Script Font");
        fontNames.add("Nudely Font");
        fontNames.add("Pillow Font");
        fontNames.add("Renault New Font");
        fontNames.add("Saginaw Font");
        fontNames.add("Monitor Font");
        fontNames.add("Gotohellvetica Font");
        fontNames.add("Appendix Font");
        fontNames.add("Sonica Sent Font");
        fontNames.add("Slot Cut Font");
        fontNames.add("CSI Cream Font");
        fontNames.add("Stepsalt Font");
        fontNames.add("light sallow Font");
        fontNames.add("Asa Regular Font");
        fontNames.add("Solid Font");
    }

    @Override
    public void onBackPressed() {
        // With fontflg true, back also starts Revel_StartActivity in a new task before this screen
        // closes; in either case the caller gets RESULT_OK, set before super.onBackPressed()
        // finishes the activity.
        if (fromStart) {
            Intent intent = new Intent(getApplicationContext(), Revel_StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
