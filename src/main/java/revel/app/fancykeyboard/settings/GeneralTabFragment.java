package revel.app.fancykeyboard.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

/**
 * Settings tab whose four checkboxes start from the AppSettings flags and write changes back
 * through their listeners.
 */
public class GeneralTabFragment extends android.support.v4.app.Fragment
{
	CheckBox autoCapBox, autoCorrectBox, autoSpaceBox, suggestionBox;
	
	/**
	 * Gives the five labels book.otf. Each id must exist in the inflated layout, because a null
	 * lookup makes setTypeface throw.
	 */
	private void applyTypeface(View v1)
	{
		Typeface tfv4 = Typeface.createFromAsset(getActivity().getAssets(), "heavy.otf");
		Typeface tfr1 = Typeface.createFromAsset(getActivity().getAssets(), "book.otf");
		
		TextView simpletext3 = (TextView) v1.findViewById(R.id.simpletext3);
		simpletext3.setTypeface(tfr1);
		TextView simpletext4 = (TextView) v1.findViewById(R.id.simpletext4);
		simpletext4.setTypeface(tfr1);
		TextView simpletext5 = (TextView) v1.findViewById(R.id.simpletext5);
		simpletext5.setTypeface(tfr1);
		TextView simpletext6 = (TextView) v1.findViewById(R.id.simpletext6);
		simpletext6.setTypeface(tfr1);
		TextView simpletext7 = (TextView) v1.findViewById(R.id.simpletext7);
		simpletext7.setTypeface(tfr1);
	}
	
	/**
	 * Restores every checkbox from AppSettings. It runs before any listener is attached, so these
	 * setChecked calls trigger no save.
	 */
	private void bindCheckBoxes(View layout)
	{
		autoCapBox = (CheckBox) layout.findViewById(R.id.checkBox1);
		autoCorrectBox = (CheckBox) layout.findViewById(R.id.checkBox2);
		autoSpaceBox = (CheckBox) layout.findViewById(R.id.checkBox3);
		suggestionBox = (CheckBox) layout.findViewById(R.id.checkBox5);
		
		if(AppSettings.vibEnable == true)
			autoSpaceBox.setChecked(true);
		else
			autoSpaceBox.setChecked(false);
		
		if(AppSettings.prevEnable == true)
			autoCorrectBox.setChecked(true);
		else
			autoCorrectBox.setChecked(false);
		
		if(AppSettings.capsEnabled == true)
			autoCapBox.setChecked(true);
		else
			autoCapBox.setChecked(false);
		
		if(AppSettings.suggestionEnabled == true)
			suggestionBox.setChecked(true);
		else
			suggestionBox.setChecked(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.general_tab, container, false);
		
		// Binding must come first, because the listener calls below use the checkbox fields it
		// assigns.
		bindCheckBoxes(rootView);
		
		autoCapBox.setOnCheckedChangeListener(new CapsEnableListener(this));
		autoSpaceBox.setOnCheckedChangeListener(new VibrationSwitchListener(this));
		autoCorrectBox.setOnCheckedChangeListener(new PreviewSwitchListener(this));
		autoCapBox.setOnCheckedChangeListener(new CapsToggleListener(this));
		suggestionBox.setOnCheckedChangeListener(new SuggestionToggleListener(this));
		
		applyTypeface(rootView);
		
		return rootView;
	}
}
