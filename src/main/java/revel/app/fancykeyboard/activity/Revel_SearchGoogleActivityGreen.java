/*
 * Shows a full-width search window docked at the top of the screen with the soft keyboard forced
 * visible. While it is showing, it publishes itself through the static activeInstance and sets
 * AppSettings.isSearchOpen. It closes on back, when the Done button's listener fires, or as soon
 * as its window loses focus.
 */
package revel.app.fancykeyboard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

public class Revel_SearchGoogleActivityGreen extends Activity {

	EditText searchEditText;
	/**
	 * Set in onCreate. It is cleared on back, and in onDestroy only while it still points to this
	 * object, so destroying an older instance does not wipe a newer one's reference.
	 */
	public static Activity activeInstance;

	public void onBackPressed()
	{
		AppSettings.isSearchOpen = false;
		activeInstance = null;
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// searchEditText is assigned in onCreate, so back must not arrive before onCreate has run.
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		finish();
		moveTaskToBack(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_google_search_green);
		// Forces the keyboard visible and edits the window's attribute object in place so the
		// window sits at the top and spans the full width.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		WindowManager.LayoutParams wmlp = getWindow().getAttributes();
		wmlp.gravity = Gravity.TOP;
		wmlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		AppSettings.isSearchOpen = true;
		activeInstance = this;
		searchEditText = (EditText)findViewById(R.id.editText1);
		Button buttonView = (Button)findViewById(R.id.DoneBtn);
		buttonView.setOnClickListener(new SearchCloseClickListener(this));
	}

	@Override
	protected void onDestroy() {
		AppSettings.isSearchOpen = false;
		if (activeInstance == this)
			activeInstance = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	@SuppressLint("NewApi") protected void onPause() {
		// The flag is cleared on pause as well, so it reads false as soon as the screen is
		// covered, before onDestroy runs.
		AppSettings.isSearchOpen = false;
		super.onPause();
	}
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.d("FINISH", "FOCUS = "+hasFocus);
		// Any loss of window focus closes the search screen, not only the back key or the Done
		// button.
		if (!hasFocus)
			finish();
	}

}
