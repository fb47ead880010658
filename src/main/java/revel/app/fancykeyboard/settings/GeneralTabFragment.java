/*
 * Settings tab for four keyboard options: auto caps, key preview, vibration and suggestions.
 * onCreateView inflates the layout and ticks each box from the current AppSettings values. Only
 * after that does it attach the listeners that save changes, then it applies the fonts.
 */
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

public class GeneralTabFragment extends android.support.v4.app.Fragment
{
	CheckBox autoCapBox, previewBox, vibrationBox, suggestionBox;
	
	/**
	 * Loads both font assets but applies only the book face, to the header and the four option
	 * labels.
	 */
	private void applyTypeface(View view)
	{
		Typeface heavyTypeface = Typeface.createFromAsset(getActivity().getAssets(), "heavy.otf");
		Typeface bookTypeface = Typeface.createFromAsset(getActivity().getAssets(), "book.otf");
		
		TextView headerText = (TextView) view.findViewById(R.id.simpletext3);
		headerText.setTypeface(bookTypeface);
		TextView autoCapText = (TextView) view.findViewById(R.id.simpletext4);
		autoCapText.setTypeface(bookTypeface);
		TextView previewText = (TextView) view.findViewById(R.id.simpletext5);
		previewText.setTypeface(bookTypeface);
		TextView vibrationText = (TextView) view.findViewById(R.id.simpletext6);
		vibrationText.setTypeface(bookTypeface);
		TextView suggestionText = (TextView) view.findViewById(R.id.simpletext7);
		suggestionText.setTypeface(bookTypeface);
	}
	
	/**
	 * Must run before the listeners are attached, because setChecked fires a CompoundButton's
	 * change listener and would otherwise save the loaded values straight back.
	 */
	private void bindCheckBoxes(View layout)
	{
		autoCapBox = (CheckBox) layout.findViewById(R.id.checkBox1);
		previewBox = (CheckBox) layout.findViewById(R.id.checkBox2);
		vibrationBox = (CheckBox) layout.findViewById(R.id.checkBox3);
		suggestionBox = (CheckBox) layout.findViewById(R.id.checkBox5);
		
		// Each if/else just copies its boolean setting into the box: true ticks it, false clears
		// it.
		if(AppSettings.vibEnable == true)
			vibrationBox.setChecked(true);
		else
			vibrationBox.setChecked(false);
		
		if(AppSettings.prevEnable == true)
			previewBox.setChecked(true);
		else
			previewBox.setChecked(false);
		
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
		
		bindCheckBoxes(rootView);
		
		// A CompoundButton holds one change listener, so the CapsToggleListener set below replaces
		// this one on autoCapBox.
		autoCapBox.setOnCheckedChangeListener(new CapsEnableListener(this));
		vibrationBox.setOnCheckedChangeListener(new VibrationSwitchListener(this));
		previewBox.setOnCheckedChangeListener(new PreviewSwitchListener(this));
		autoCapBox.setOnCheckedChangeListener(new CapsToggleListener(this));
		// Toggling this box updates AppSettings.suggestionEnabled, which the popup button
		// listeners check before calling handleKeyCode.
		suggestionBox.setOnCheckedChangeListener(new SuggestionToggleListener(this));
		
		applyTypeface(rootView);
		
		return rootView;
	}
}
