/*
 * Setup screen that guides the user through enabling this keyboard in system settings and then
 * choosing it as the default input method. Every time window focus changes, for example on return
 * from a system dialog, it re-checks both states, recolours the two steps and updates which
 * buttons are enabled. Once both states hold, it finishes with RESULT_OK. A SettingsWatcherTask is
 * created in onCreate, cancelled on back, on destroy or once the keyboard is enabled, and
 * recreated in onResume when cancel() returns false. On stop it posts a reminder notification if
 * the keyboard is enabled but not the default, and cancels that notification otherwise.
 */
package revel.app.fancykeyboard.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.service.SettingsWatcherTask;
import revel.app.fancykeyboard.service.SimpleGreenIME;

public class Revel_SetupKeyboardActivity extends Activity {


	TextView titleText,switchText,enableText;
	ImageButton enableKeyboardButton,setKeyboardButton;
    private void applyFonts()
    {
        Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "book.otf");
        Typeface.createFromAsset(getAssets(), "heavy.otf");
		Typeface avenir = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
		titleText.setTypeface(boldTypeface);
		enableText.setTypeface(avenir);
		switchText.setTypeface(avenir);
	}


    SettingsWatcherTask settingsWatcher;

	private boolean isInputMethodEnabled(){
		final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The check is a substring match on the string form of the whole enabled list, so any
		// enabled entry whose text contains the package name counts as enabled.
		if (imm.getEnabledInputMethodList().toString().contains(getApplicationContext().getPackageName() ))
			return true;
		else
			return false;
	}

	private boolean isDefaultInputMethod(){
		ComponentName inputserviceid = new ComponentName(this.getApplicationContext(), SimpleGreenIME.class);
		// DEFAULT_INPUT_METHOD holds a flattened component name. Parsing it and comparing it with
		// the SimpleGreenIME component means only that exact service, not merely this package,
		// counts as the default.
		String defaultIme = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
		if (inputserviceid.equals(ComponentName.unflattenFromString(defaultIme)))
		{
			return  true;
		}
		else
		{
			return false;
		}

	}

	boolean isKeyboardEnabled,isDefaultKeyboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_keypad_keyboard_green);
		settingsWatcher = new SettingsWatcherTask(getApplicationContext(),true);
		enableKeyboardButton = (ImageButton)findViewById(R.id.btnEnableKeyboard);
		setKeyboardButton = (ImageButton)findViewById(R.id.btnSetKeyboard);
		titleText =(TextView)findViewById(R.id.textView2);
		enableText =(TextView)findViewById(R.id.txt_enable);
		switchText =(TextView)findViewById(R.id.txt_switch);

        applyFonts();
		isKeyboardEnabled = isInputMethodEnabled();
		isDefaultKeyboard = isDefaultInputMethod();
		// The finished or inactive step gets grey text (#CCCCCC) and the other step dark text
		// (#363f46), with matching pressed or unpressed drawables. The same block is repeated in
		// onWindowFocusChanged.
		if(isKeyboardEnabled){
			enableText.setTextColor(Color.parseColor("#CCCCCC"));
			switchText.setTextColor(Color.parseColor("#363f46"));
			enableKeyboardButton.setBackgroundResource(R.drawable.enablekeyboard_press);
			setKeyboardButton.setBackgroundResource(R.drawable.switchkeyboard_unpress);
		}else{
			enableText.setTextColor(Color.parseColor("#363f46"));
			switchText.setTextColor(Color.parseColor("#CCCCCC"));
			enableKeyboardButton.setBackgroundResource(R.drawable.enablekeyboard_unpress);
			setKeyboardButton.setBackgroundResource(R.drawable.switchkeyboard_press);
		}
		// The enable button stays clickable only until the keyboard has been enabled.
		enableKeyboardButton.setEnabled(!isKeyboardEnabled);
		if(isKeyboardEnabled)
		{
			setKeyboardButton.setEnabled(!isKeyboardEnabled);
		}
		else
		{
			setKeyboardButton.setEnabled(isDefaultKeyboard);
		}



		enableKeyboardButton.setOnClickListener(new InputSettingsClickListener(this));
		setKeyboardButton.setOnClickListener(new InputMethodPickerClickListener(this));

	}

	@Override
	protected void onDestroy() {
        try {
            if(settingsWatcher != null)
                settingsWatcher.cancel();
        }
        catch (Exception e)
        {

        }
		System.gc();
		super.onDestroy();
	}


	@Override
	public void onBackPressed() {
        try
		{
		if(settingsWatcher != null)
		settingsWatcher.cancel();
		}
		catch (Exception e)
        {

        }
		finish();
		super.onBackPressed();
	}
	public void onWindowFocusChanged(boolean hasFocus) {
		// Re-queried on every focus change because the user may have just come back from system
		// input settings; the watcher is no longer needed once enabling is detected.
		isKeyboardEnabled = isInputMethodEnabled();
		if (isKeyboardEnabled) {
            try {
				if(settingsWatcher != null)
                settingsWatcher.cancel();
            }
            catch (Exception e)
            {

            }
		}
		if(isKeyboardEnabled){
			enableText.setTextColor(Color.parseColor("#CCCCCC"));
			switchText.setTextColor(Color.parseColor("#363f46"));
			enableKeyboardButton.setBackgroundResource(R.drawable.enablekeyboard_press);
			setKeyboardButton.setBackgroundResource(R.drawable.switchkeyboard_unpress);
		}else{
			enableText.setTextColor(Color.parseColor("#363f46"));
			switchText.setTextColor(Color.parseColor("#CCCCCC"));
			enableKeyboardButton.setBackgroundResource(R.drawable.enablekeyboard_unpress);
			setKeyboardButton.setBackgroundResource(R.drawable.switchkeyboard_press);
		}
		isDefaultKeyboard = isDefaultInputMethod();
		// Both steps are done once the keyboard is enabled and the default. The screen then
		// reports RESULT_OK and finishes without touching the buttons.
		if (isKeyboardEnabled) {
			if(isDefaultKeyboard){
				setResult(Activity.RESULT_OK);
				finish();
				super.onWindowFocusChanged(hasFocus);
				return;
			}
			enableKeyboardButton.setEnabled(!isKeyboardEnabled);
			// Enabled but not yet the default: the set button is enabled so the user can pick this
			// input method.
			setKeyboardButton.setEnabled(!isDefaultKeyboard);
		}else{
			enableKeyboardButton.setEnabled(!isKeyboardEnabled);
		}
	}

	@Override
	protected void onResume() {
        // Relies on settingsWatcher set in onCreate, which runs before the first onResume.
        if (!settingsWatcher.cancel())
            settingsWatcher = new SettingsWatcherTask(getApplicationContext(), true);
		super.onResume();
	}


	/**
	 * Builds an auto-cancelling notification that opens the start activity through a PendingIntent
	 * (request code 0, no flags), posts it and vibrates for 400 ms.
	 */
	public void showSetKeyboardNotification() {

		NotificationCompat.Builder builder =
				new NotificationCompat.Builder(this);

		builder.setSmallIcon(R.mipmap.ic_launcher);

		Intent resultIntent = new Intent(getApplicationContext(), Revel_StartActivity.class);

		PendingIntent resultPendingIntent =
				PendingIntent.getActivity(
						this,
						0,
						resultIntent,
						0
				);

		builder.setContentIntent(resultPendingIntent);
		builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
				R.mipmap.ic_launcher));
		builder.setContentTitle("Set Input Method");
		builder.setContentText("you did not set input method of this keyboard");
		builder.setSubText("Tap to set it now.");
		builder.setAutoCancel(true);

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Posted under AppSettings.notificationId, the same id that onStop cancels, so a later
		// stop removes this notification.
		notificationManager.notify(AppSettings.notificationId, builder.build());

		Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(400);
	}

	@Override
	protected void onStop() {
        try
		{
		// Uses the enabled and default flags from the last onCreate or focus-change check rather
		// than querying again. For example, enabled true and default false posts the reminder, and
		// every other combination cancels it. Exceptions are swallowed so super.onStop always
		// runs.
		AppSettings.refreshSettings(getApplicationContext());
		if(isKeyboardEnabled && !isDefaultKeyboard)
		{
			showSetKeyboardNotification();
		}
		else
		{
			((NotificationManager)getApplicationContext().getSystemService(
					Context.NOTIFICATION_SERVICE)).cancel(AppSettings.notificationId);
		}
		}
		catch (Exception e)
        {

        }
		super.onStop();
	}
}
