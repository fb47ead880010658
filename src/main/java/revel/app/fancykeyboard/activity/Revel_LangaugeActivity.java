/*
 * Shows the keyboard language list through LanguageCheckAdapter and ensures at least one language
 * is selected. If AppSettings.selectedLanguages is empty, it seeds and saves the three English
 * layouts before the list is built. The back button and the dictionary button each get their own
 * listener.
 */
package revel.app.fancykeyboard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.adapter.LanguageCheckAdapter;

@SuppressLint("InlinedApi")
public class Revel_LangaugeActivity extends Activity {

	ListView languageList;
	String[] shareOptions = { "Tell Your Friend", "Rate Us" };
	ArrayList<String> languageNames = new ArrayList<String>();
	Typeface typeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_load_lang_green);
		TextView textview1 = (TextView) findViewById(R.id.textHeader);
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "book.otf"));
		TextView txt_download = (TextView) findViewById(R.id.textView1);
		txt_download.setTypeface(Typeface.createFromAsset(getAssets(),
				"heavy.otf"));
		typeface = Typeface
				.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
		findViewById(R.id.BackButton).setOnClickListener(
				new LanguageBackClickListener(Revel_LangaugeActivity.this));
		findViewById(R.id.button1).setOnClickListener(
				new LanguageDictionaryClickListener(Revel_LangaugeActivity.this));
		// Each seeded entry is a name plus "." and its position in languageNames, so English,
		// English(AZERTY) and English(QWERTZ) get 0, 1 and 2. Seeding happens only when the list
		// is empty, so an existing selection is kept.
		if (AppSettings.selectedLanguages.size() <= 0) {
			AppSettings.selectedLanguages.add("English" + ".0");
			AppSettings.selectedLanguages.add("English(AZERTY)" + ".1");
			AppSettings.selectedLanguages.add("English(QWERTZ)" + ".2");
			AppSettings.saveLanguages(this);
		}

		languageList = (ListView) findViewById(R.id.listlang);

		// Must run before the adapter is built, because the adapter receives this list.
		loadLanguageNames();

		LanguageCheckAdapter adapter = new LanguageCheckAdapter(this,
				languageNames);
		languageList.setAdapter(adapter);

	}

	public void loadLanguageNames() {
		// Appends to the field list without clearing it, so it runs once per activity; the first
		// three entries must stay in this order to match the seeded .0 to .2 suffixes.
		languageNames.add("English");
		languageNames.add("English(AZERTY)");
		languageNames.add("English(QWERTZ)");
		languageNames.add("Arabic");
		languageNames.add("Bulgarian");
		languageNames.add("Catalan");
		languageNames.add("Croatian");
		languageNames.add("Czech");
		languageNames.add("Danish");
		languageNames.add("Dutch");
		languageNames.add("Dutch(België)");
		languageNames.add("French");
		languageNames.add("Finnish");
		languageNames.add("Georgian");
		languageNames.add("German");
		languageNames.add("Greek");
		languageNames.add("Hebrew");
		languageNames.add("Hindi");
		languageNames.add("Hungarian");
		languageNames.add("Indonesian");
		languageNames.add("Italian");
		languageNames.add("Japanese");
		languageNames.add("Korean");
		languageNames.add("Korean(한국어)");
		languageNames.add("Lithuanian");
		languageNames.add("Malay");
		languageNames.add("Norwegian");
		languageNames.add("Persian");
		languageNames.add("Polish");
		languageNames.add("Portuguese");
		languageNames.add("Romanian");
		languageNames.add("Russian");
		languageNames.add("Serbian");
		languageNames.add("Spanish");
		languageNames.add("Slovak");
		languageNames.add("Swedish");
		languageNames.add("Tagalog");
		languageNames.add("Thai");
		languageNames.add("Turkish");
		languageNames.add("Turkish(F key)");
		languageNames.add("Ukrainian");
		languageNames.add("Urdu");
		languageNames.add("Vietnamese");
		languageNames.add("倉頡");
		languageNames.add("注音");
		languageNames.add("速頡");
		languageNames.add("Belarusian");
		languageNames.add("Estonian");
		languageNames.add("Icelandic");
		languageNames.add("Kirghiz");
		languageNames.add("Latvian");
		languageNames.add("Macedonain");
	}

	@Override
	public void onBackPressed() {
		// Back only closes this screen; no result is set.
		super.onBackPressed();
	}
}
