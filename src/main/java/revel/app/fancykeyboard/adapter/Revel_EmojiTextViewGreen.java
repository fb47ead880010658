/*
 * TextView subclass that stores the Context it was built with. EmojiImageGetter reads that Context
 * to look up drawable names in the app's package, and the getter is bound to this view when the
 * view is created.
 */
package revel.app.fancykeyboard.adapter;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class Revel_EmojiTextViewGreen extends TextView {
	/**
	 * Field initialisers run right after super(), so the getter exists before context is assigned;
	 * it reads context only later, in getDrawable.
	 */
	private Html.ImageGetter imageGetter = new EmojiImageGetter(this);

	Context context;
	public Revel_EmojiTextViewGreen(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}

	public Revel_EmojiTextViewGreen(Context context) {
		super(context);
		this.context=context;
	}

	public Revel_EmojiTextViewGreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

}
