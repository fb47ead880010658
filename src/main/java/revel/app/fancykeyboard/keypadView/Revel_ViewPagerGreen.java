/*
 * ViewPager whose paging can be turned off with setBlockSwipe. While blocked, it neither steals
 * touches from its children nor handles them itself.
 */
package revel.app.fancykeyboard.keypadView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class Revel_ViewPagerGreen extends ViewPager
{
	private boolean blockSwipe;

	public Revel_ViewPagerGreen(Context context)
	{
		super(context);
		
		blockSwipe = false;
	}
	
	public Revel_ViewPagerGreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		blockSwipe = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// Returning false leaves the events with the child views instead of letting the pager
		// start a swipe.
		if (blockSwipe)
			return false;
		
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// While blocked, a drag that no child takes does not turn the page either.
		if (blockSwipe)
			return false;

		return super.onTouchEvent(event);
	}
	
	/**
	 * Takes effect on the next touch event; swiping is allowed until this is called with true.
	 */
	public void setBlockSwipe(boolean block)
	{
		blockSwipe = block;
	}
}
