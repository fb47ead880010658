/*
 * Keyboard settings screen that shows four setting pages in a pager, with a tab strip above it.
 * Tabs are built from the adapter's page count, and choosing a tab moves the pager to the matching
 * page. onCreate loads a native ad, and populateNativeAd later renders it into the layout. The
 * activity exposes its SharedPreferences, an editor and itself through static fields, which stay
 * null until the first onCreate. Launching it with the "backflg" extra makes back reopen the start
 * activity.
 */
package revel.app.fancykeyboard.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.util.ArrayList;
import java.util.List;

import revel.app.fancykeyboard.AdConfig;
import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.settings.DisplaySettingsFragment;
import revel.app.fancykeyboard.settings.FontSettingsFragment;
import revel.app.fancykeyboard.settings.GeneralTabFragment;
import revel.app.fancykeyboard.settings.SoundTabFragment;
import revel.app.fancykeyboard.keypadView.Revel_ViewPagerGreen;

public class Revel_SettingKeyboardActivity extends FragmentActivity implements
		MaterialTabListener {
	Revel_ViewPagerGreen viewPager;
	TabPagerAdapter pagerAdapter;
	MaterialTabHost tabHost;
	/**
	 * Indexed by tab position in onCreate, so its length must cover every position the adapter
	 * reports.
	 */
	String tabTitles[] = new String[] { "General", "Display", "Font", "Sound" };
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor prefsEditor;
	Typeface typeface;
	/**
	 * Read from the "backflg" extra; it stays false when the extra is missing.
	 */
	boolean backFlag = false;
	public static Revel_SettingKeyboardActivity instance;
	NativeAd nativeAd;

	private LinearLayout adView;
	private LinearLayout adContainer;

	/**
	 * Replaces whatever is in native_ad_container with a freshly inflated ad layout and inserts an
	 * AdChoices view at index 0 of its own container. It then fills the title, body, social
	 * context, call to action and sponsored label from the ad. Calling unregisterView first
	 * detaches the ad from views registered by any earlier call.
	 */
	void populateNativeAd(final NativeAd ad) {
		ad.unregisterView();
		adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
		adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_ad_layout_1, adContainer, false);
		if (adContainer != null) {
			adContainer.removeAllViews();
		}
		adContainer.addView(adView);

		AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
		LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
		adChoicesContainer.addView(adChoicesView, 0);


		AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

		nativeAdTitle.setText(ad.getAdvertiserName());
		nativeAdBody.setText(ad.getAdBodyText());
		nativeAdSocialContext.setText(ad.getAdSocialContext());
		// INVISIBLE keeps the button's space in the layout, so the ad layout does not shift when
		// there is no call to action.
		nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(ad.getAdCallToAction());
		sponsoredLabel.setText(ad.getSponsoredTranslation());


		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		// Only the title and the call-to-action button respond to clicks; the media and icon views
		// are passed separately for rendering.
		ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
	}
	private void loadNativeAd() {
		// Creates the ad with AdConfig.nativeAdId; the load result is delivered to
		// SettingAdListener, which holds this activity.
		nativeAd = new NativeAd(this, AdConfig.nativeAdId);
		nativeAd.setAdListener(new SettingAdListener(this));
		nativeAd.loadAd();
	}

	/**
	 * Moves the pager to the page at tab.getPosition().
	 */
	@Override
	public void onTabSelected(MaterialTab tab) {
		viewPager.setCurrentItem(tab.getPosition());

	}

	@Override
	public void onTabReselected(MaterialTab tab) {

	}

	@Override
	public void onTabUnselected(MaterialTab tab) {

	}

	@Override
	public void onBackPressed() {

		// The start activity is launched in a new task before the default back handling finishes
		// this screen.
		if (backFlag == true) {
			Intent startActivity = new Intent(getApplicationContext(),
					Revel_StartActivity.class);
			startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startActivity);

		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyboard_setting_activity_green);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		instance = this;
		loadNativeAd();
		findViewById(R.id.btnBack).setOnClickListener(
				new SettingBackClickListener(this));
		typeface = Typeface.createFromAsset(getAssets(),
				"AvenirLTStd-Medium.otf");
		// getExtras() returns null when the intent has no extras; the resulting exception is
		// swallowed and backFlag stays false.
		try {
			backFlag = getIntent().getExtras().getBoolean("backflg");
		} catch (Exception e) {
		}
		// The editor is created once here and kept in a static field, so all edits made through it
		// share one editor instance.
		prefs = this.getSharedPreferences(AppSettings.prefsName, MODE_PRIVATE);
		prefsEditor = prefs.edit();

		tabHost = (MaterialTabHost) findViewById(R.id.tabHost);
		viewPager = (Revel_ViewPagerGreen) findViewById(R.id.pager);
		viewPager.setBlockSwipe(true);
		viewPager.setCurrentItem(0);
		tabHost.setSelectedNavigationItem(0);
		pagerAdapter = new TabPagerAdapter(
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new SettingPageChangeListener(this));
		// One tab per adapter page, titled from tabTitles by the same index. Each tab reports to
		// this activity, so onTabSelected moves the pager to that tab's position.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			MaterialTab tab = tabHost.newTab();
			tab.setText(tabTitles[i]);
			tab.setTabListener(this);
			tabHost.addTab(tab);
		}
	}

	@Override
	protected void onDestroy() {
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
	 * Creates a new fragment each time the pager asks for a position. Positions 0 to 3 map to the
	 * General, Display, Font and Sound fragments, in the same order as tabTitles; any other
	 * position yields null.
	 */
	private class TabPagerAdapter extends
			FragmentStatePagerAdapter {
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return new GeneralTabFragment();
			case 1:
				return new DisplaySettingsFragment();
			case 2:
				return new FontSettingsFragment();
			case 3:
				return new SoundTabFragment();
			}
			return null;
		}

		@Override
		public int getCount() {
			// Must agree with the cases in getItem and with the length of tabTitles.
			return 4;
		}

	}
}
