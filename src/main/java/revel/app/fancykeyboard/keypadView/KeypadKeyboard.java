/*
 * Keyboard sized to a height passed in by the caller. The constructor derives a key height from
 * the keyboard type and AppSettings.layoutMode. The overridden setKeyHeight then resizes every key
 * and restacks the rows at that height. getHeight reports the caller's height, and getNearestKeys
 * hit-tests using exact key bounds.
 */
package revel.app.fancykeyboard.keypadView;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import java.util.Iterator;
import java.util.List;

import revel.app.fancykeyboard.Utility.AppSettings;

public class KeypadKeyboard extends Keyboard
{
	int keyHeight,keyboardType,keyboardHeight,rowOffset,rowSpacing,rowHeight;
	
	public KeypadKeyboard(Context context, int xmlLayoutResId, int keyboardHeight, int keyboardType)
	{
		super(context, xmlLayoutResId);
		
		this.keyboardType = keyboardType;
		this.keyboardHeight = keyboardHeight;
		// Key height is a fifth of the keyboard height for type 0 in layout modes 21, 37 or 44,
		// and a quarter otherwise. For example, 500 gives keys of 100 or 125.
		keyHeight = ((this.keyboardType == 0) && ((AppSettings.layoutMode == 21) | (AppSettings.layoutMode == 37) | (AppSettings.layoutMode == 44))) ? this.keyboardHeight / 5 : this.keyboardHeight / 4;
		rowSpacing = 0;
		rowHeight = getKeyHeight() + getVerticalGap();
		
		setKeyHeight(keyHeight);
		
		getNearestKeys(0, 0);
	}
	
	@Override
	protected Key createKeyFromXml(Resources resources, Row row, int x, int y, XmlResourceParser parser)
	{
		return super.createKeyFromXml(resources, row, x, y, parser);
	}

	@Override
	public int getHeight()
	{
		return keyboardHeight;
	}

	/**
	 * Returns the index of the first key whose bounds hold the point as a one-element array, or an
	 * empty array when no key does.
	 */
	@Override
	public int[] getNearestKeys(int x, int y)
	{
		List<Key> keys = getKeys();
		Key[] ks = new Key[keys.size()];
		ks = keys.toArray(ks);

		int index = 0;
		for (Key currentKey: ks)
		{
			if (currentKey.isInside(x, y))
			{
				int[] result = new int[1];
				result[0] = index;
				return result;
			}
			index++;
		}

		return new int[0];
	}

	@Override
	protected void setKeyHeight(int height)
	{
		List<Key> keys = getKeys();
		int lastRowY = 0;
		Iterator<Key> iterator = keys.iterator();
		while (iterator.hasNext())
		{
			Key key = iterator.next();
			key.height = height;
			int keyY = key.y;
			// Keys at y 0 stay in place. Each key whose original y exceeds the last row's starts a
			// new row, placed keyHeight plus rowSpacing lower. With keyHeight 100, rows at 0, 80
			// and 160 land at 0, 100 and 200. Keys must be listed in row order.
			if (keyY != 0)
			{
				int dy=keyY-lastRowY;
				// a new row starts whenever the key's y grows past the last row's y
				if(dy>0)
				{
					rowOffset += keyHeight + rowSpacing;
					lastRowY = keyY;
				}
				key.y = rowOffset;
			}
		}
		super.setKeyHeight(height);
	}
}
