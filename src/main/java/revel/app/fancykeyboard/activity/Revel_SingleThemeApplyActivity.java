/*
 * Preview and apply screen for one bundled keyboard theme. onCreate lists the asset folder named
 * in the intent and previews its first file with Picasso. It builds a title from the folder name
 * and shows a check mark with the apply button disabled when that file is already the saved theme.
 * onClick writes the selection to the shared preferences editor and to the AppSettings statics,
 * then applies colours or a photo through AppSettings. When a non-static theme meets a custom
 * photo or background colour, it asks in a dialog instead.
 */
package revel.app.fancykeyboard.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.online.ListThemeActivityGreen;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.adapter.ValueHolder;
import revel.app.fancykeyboard.service.SimpleGreenIME;

public class Revel_SingleThemeApplyActivity extends Activity implements
		View.OnClickListener {
	int colorIndex;
	ImageView checkbox;
	TextView titleText;
	ImageView themeImage;
	int folderPosition;
	boolean isSelectedAll, isStaticTheme,isApplying;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	ArrayList<ValueHolder> themeItems;
	Typeface typeface;
	/**
	 * Asset names inside folderName; the first entry is both the preview image and the value saved
	 * as "selectedTheme".
	 */
	String[] themeFiles;
	String[] backgroundFiles;
	String[] shareOptions = { "Tell Your Friend", "Rate Us" };
	String imagePath = null;
	Bitmap previewBitmap = null;
	ImageButton applyButton;
	Activity activeInstance;

	public Revel_SingleThemeApplyActivity() {
		themeItems = new ArrayList<ValueHolder>();
	}

	private String[] listAssets(String assetPath) throws IOException {
		return getAssets().list(assetPath);
	}

	@Override
	public void onClick(View view) {
		Toast.makeText(getApplicationContext(),
				"Successfully Applied This Theme.", Toast.LENGTH_LONG).show();
		applyButton.setEnabled(false);
		applyButton.setClickable(false);
		checkbox.setVisibility(View.VISIBLE);
		isSelectedAll = false;
		AppSettings.isColorCodeChange = false;
		editor.putBoolean("isColorCodeChange", false);
        isApplying = true;
        isApplying = false;
		AppSettings.isStaticTheme = isStaticTheme;
		editor.putInt("theme_no", folderPosition);
		editor.putBoolean("isSelectedAll", false);
		editor.putBoolean("staticTheme", isStaticTheme);
		// Strips the asset URL prefix so the stored value is a relative path such as
		// "0beauty_girl/beauty_girl 1.png". This is the same form as the default onCreate reads
		// back, which lets that comparison match.
		editor.putString("selectedTheme",
				themeItems.get(0).value.replace("file:///android_asset/", ""));
		editor.putString("folderName", folderName);
		editor.putInt("folderPosition", folderPosition);
		editor.putBoolean("onlineThemeSelected", false);
		// Key and top-background alpha are reset to 255 (0xff, fully opaque) in both preferences
		// and AppSettings.
		editor.putInt("KeyTrans", 255);
		AppSettings.keyTrans = 255;
		editor.putInt("transparentTopbg", 0xff);
		AppSettings.topBgTrans = 0xff;
		editor.putString("packName", getPackageName());
		AppSettings.onlineThemeSelected = false;
		colorIndex = folderPosition;
		switch (folderPosition) {
		case 0:
			colorIndex = 0;
			break;

		case 1:
			colorIndex = 1;
			break;

		case 2:
			colorIndex = 2;
			break;

		case 3:
			colorIndex = 3;
			break;

		default:
			break;
		}
		// Text and hint get the same colour, and only when themeColorCodes has an entry at colorIndex;
		// otherwise the previous colours stay.
		if (SimpleGreenIME.themeColorCodes != null) {
			if (SimpleGreenIME.themeColorCodes.length > colorIndex) {
				int colorTextCode = SimpleGreenIME.themeColorCodes[colorIndex];
				int colorHintCode = SimpleGreenIME.themeColorCodes[colorIndex];
				AppSettings.textColorCode = colorTextCode;
				AppSettings.hintColorCode = colorHintCode;
				editor.putInt("textColorCode", colorTextCode);
				editor.putInt("hintColorCode", colorHintCode);
			}
		}

		// A non-static theme over a custom photo or background colour hands the decision to the
		// Yes and No dialog listeners. This branch neither applies the theme nor finishes the
		// activity.
		if (!isStaticTheme
				&& (AppSettings.isPhotoSet || AppSettings.isLandscapePhotoSet
						|| AppSettings.isPortraitBgColorChange || AppSettings.isLandscapeBgColorChange)) {

			// activeInstance is this activity, set in onCreate, so the dialog is attached to this
			// screen.
			AlertDialog.Builder builder = new AlertDialog.Builder(activeInstance);
            builder.setCancelable(false);
			builder.setMessage(R.string.Alert_string)
					.setPositiveButton("Yes", new SingleThemeResetListener(Revel_SingleThemeApplyActivity.this))
					.setNegativeButton("No",
							new SingleThemeApplyDialogListener(Revel_SingleThemeApplyActivity.this)).show();
		}
		else {

			// A static theme keeps the user's photo, preferring the landscape photo when both are
			// set, and leaves the background colour flags untouched.
			if (isStaticTheme) {
				if (AppSettings.isPhotoSet || AppSettings.isLandscapePhotoSet) {
					if (AppSettings.isLandscapePhotoSet) {
						AppSettings.applyThemeWithLandscapePhoto(getApplicationContext(),
								colorIndex);
					} else {
						AppSettings.isLandscapePhotoSet = false;
						AppSettings.applyThemeWithPortraitPhoto(getApplicationContext(),
								colorIndex);
					}
				} else {
					AppSettings.applyThemeColors(getApplicationContext(),
							colorIndex);
				}
			} else {
				AppSettings.isPortraitBgColorChange = false;
				editor.putBoolean("ispotraitbgcolorchange", false);
				AppSettings.isLandscapeBgColorChange = false;
				editor.putBoolean("islandscapebgcolorchange", false);
				if (AppSettings.isPhotoSet || AppSettings.isLandscapePhotoSet) {
					if (AppSettings.isLandscapePhotoSet) {
						AppSettings.isPhotoSet = false;
						editor.putBoolean("isPhotoSet", false);
						AppSettings.applyThemeWithLandscapePhoto(getApplicationContext(), colorIndex);
					} else {
						AppSettings.isLandscapePhotoSet = false;
						editor.putBoolean("isLandScapePhotoSet", false);
						AppSettings.applyThemeWithPortraitPhoto(getApplicationContext(),
								colorIndex);
					}
				} else {
					AppSettings.applyThemeColors(getApplicationContext(), colorIndex);
					AppSettings.isPhotoSet = false;
					AppSettings.isLandscapePhotoSet = false;
					editor.putBoolean("isPhotoSet", false);
					editor.putBoolean("isLandScapePhotoSet", false);
				}
				if(AppSettings.isHoneycomb)
				{
					// isHoneycomb picks an asynchronous apply over a synchronous commit.
					editor.apply();
				}
				else
				{
					editor.commit();
				}
			}
			// finish() does not end the method, so the tmpPos write and second save below still
			// run on this path.
			finish();


		}
		// Reached on every path, including the dialog path, so tmpPos and themeFolderPosition are
		// always saved.
		editor.putInt("tmpPos", colorIndex);
		AppSettings.themeFolderPosition = folderPosition;
		if(AppSettings.isHoneycomb)
		{
			editor.apply();
		}
		else
		{
			editor.commit();
		}
	}

	String folderName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_apply);
		activeInstance = this;
		Typeface boldTypeface = Typeface.createFromAsset(getAssets(),
				"book.otf");
		typeface = Typeface.createFromAsset(getAssets(),
				"AvenirLTStd-Medium.otf");
		((TextView) findViewById(R.id.keyboardstyletext))
				.setTypeface(boldTypeface);
		findViewById(R.id.BackButton).setOnClickListener(
				new SingleThemeBackListener(this));
		// Preferences are opened through ListThemeActivityGreen.instance, so that static must be
		// set before this screen is created.
		prefs = ListThemeActivityGreen.instance.getSharedPreferences(
				AppSettings.prefsName, MODE_PRIVATE);
		editor = prefs.edit();
		isSelectedAll = prefs.getBoolean("isSelectedAll", false);
		// Fallback used only to decide whether a saved "select all" state still belongs to this
		// folder.
		String tempFolderName = "0beauty_girl";
		tempFolderName = prefs.getString("folderName", tempFolderName);
		String passedFolderNme = getIntent().getStringExtra("folderName");
		// The "folderName" extra must be present, and a trailing ".png" is removed so the name
		// matches the asset folder.
		passedFolderNme = passedFolderNme.replace(".png", "");

		folderName = passedFolderNme;
		isStaticTheme = getIntent().getBooleanExtra("staticTheme", false);
		// isSelectedAll survives only when the saved folder name equals this one.
		if (isSelectedAll && !folderName.equals(tempFolderName)) {
			isSelectedAll = false;
		}
		folderPosition = getIntent().getIntExtra("folderPosition", 0);
		try {
			// themeFiles is used below without a null check, so the folder must list.
			themeFiles = listAssets(folderName);
			backgroundFiles = listAssets("background");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Decoded into previewBitmap as ARGB_8888 only when the user's custom keyboard image
		// exists in app storage.
		File file = new File(getFilesDir().getAbsolutePath()
				+ "/keyboard_image" + ".png");
		for (int i = 0; i < themeFiles.length; i++) {

			ValueHolder valueHolder = new ValueHolder();
			valueHolder.value = "file:///android_asset/" + folderName + "/"
					+ themeFiles[i];
			themeItems.add(valueHolder);
		}
		// The currently saved theme as an asset URL, compared below with this folder's first file.
		String keybackTheme = "file:///android_asset/"
				+ prefs.getString("selectedTheme",
						"0beauty_girl/beauty_girl 1.png");

		if (file.exists())
		{
			imagePath = getFilesDir().getAbsolutePath() + "/keyboard_image.png";
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			previewBitmap = BitmapFactory.decodeFile(imagePath, options);
		}

		checkbox = (ImageView) findViewById(R.id.iv_checkbox);
		themeImage = (ImageView) findViewById(R.id.ivTheme);
		applyButton = (ImageButton) findViewById(R.id.ApplyTheme);

		titleText = (TextView) findViewById(R.id.keyboardstyletext);

		// The first character is skipped and the second is upper-cased. For example,
		// "0beauty_girl" becomes "Beauty_girl Theme", and "0pink love" becomes "P"+"ink"+"
		// "+"L"+"ove", giving "Pink Love Theme". Any exception, such as a name too short for the
		// substrings, falls back to "Keyboard Theme".
		try {
			if (folderName.contains(" ")) {
				String title;
                String firstWords = folderName.toUpperCase().subSequence(1,2) + folderName.substring(2, folderName.lastIndexOf(" ")) + " ";
				title = firstWords
						+ folderName.substring(folderName.lastIndexOf(" ")+1, folderName.lastIndexOf(" ")+2).toUpperCase()
						+ folderName.substring(folderName.lastIndexOf(" ")+2, folderName.length()) + " Theme";
				titleText.setText(title);
			} else {

                String title = folderName.toUpperCase().subSequence(1,2) + folderName.substring(2, folderName.length());
                titleText.setText(title + " Theme");
			}
		} catch (Exception e) {
			titleText.setText("Keyboard Theme");
		}

		applyButton.setOnClickListener(this);
		// This theme is already the saved one, so it is shown checked and cannot be applied again.
		if (keybackTheme.equals(themeItems.get(0).value)) {

			checkbox.setVisibility(View.VISIBLE);
			applyButton.setEnabled(false);
			applyButton.setClickable(false);
		} else {
			checkbox.setVisibility(View.GONE);
		}
		// Loads the first asset URL asynchronously into the preview; themeItems needs at least one
		// entry here and in onClick.
		com.squareup.picasso.Picasso.with(activeInstance).load(themeItems.get(0).value).into(themeImage);
	}

}
