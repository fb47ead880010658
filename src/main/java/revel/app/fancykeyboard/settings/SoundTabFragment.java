/*
 * Sound settings tab. onCreateView inflates the layout, sets the sound checkbox and the volume bar
 * from AppSettings, attaches listeners that persist later changes, and styles the header text.
 */
package revel.app.fancykeyboard.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

public class SoundTabFragment extends android.support.v4.app.Fragment
{
	CheckBox soundBox;
	SeekBar volumeBar;
	
	/**
	 * Only the book typeface is used, on the header; the heavy one is loaded alongside it.
	 */
	private void applyTypeface(View view)
	{
		Typeface heavyTypeface = Typeface.createFromAsset(getActivity().getAssets(), "heavy.otf");
		Typeface bookTypeface = Typeface.createFromAsset(getActivity().getAssets(), "book.otf");
	
		TextView header = (TextView) view.findViewById(R.id.simpletext13);
		header.setTypeface(bookTypeface);
	}
	
	private void bindViews(View view)
	{
		soundBox = (CheckBox) view.findViewById(R.id.checkBox4);
		// The box is ticked before its listener is attached, so setting the initial state does not
		// write preferences.
		soundBox.setChecked((AppSettings.soundEnabled == true) ? true : false);
		soundBox.setOnCheckedChangeListener(new SoundToggleListener(this));
		volumeBar = (SeekBar) view.findViewById(R.id.seekBar1);
		// A range of 0 to 100 matches SoundSeekListener, which divides by 100 to get a level
		// between 0 and 1.
		volumeBar.setMax(100);
		// Restores the saved position; a value above the max is clamped to 100.
		volumeBar.setProgress(AppSettings.soundProgress);
		volumeBar.setOnSeekBarChangeListener(new SoundSeekListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.sound_tab_green, container, false);
		
		bindViews(rootView);
		
		applyTypeface(rootView);
		
		return rootView;
	}
}
