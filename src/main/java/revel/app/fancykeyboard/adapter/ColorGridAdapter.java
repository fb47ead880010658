/*
 * Builds the colour-swatch grid. Each cell is a new RelativeLayout holding a centred square
 * ImageView that shows the custom-picker selector at position 0 or an oval tinted with
 * colors[position]. Every getView call builds new views, and convertView is not reused.
 */
package revel.app.fancykeyboard.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

public class ColorGridAdapter extends BaseAdapter {
	int[] colors;
	Context context = null;
	int colorSize;

	public ColorGridAdapter(Context c, int[] colors) {
		context = c;
		this.colors = colors;
		// The swatch edge in pixels, converted once from 35 dp by AppSettings.dpToPx and used for
		// both the width and the height.
		colorSize = AppSettings.dpToPx(context, 35);
	}

	@Override
	public int getCount() {
		// Position 0 is drawn as the picker entry, so colors[0] counts towards the total but is
		// never shown as a swatch.
		return colors.length;
	}

	@Override
	public Object getItem(int position) {
		return colors[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout layout;
		ImageView colorView;
		ImageView ivLoader;

		layout = new RelativeLayout(context);
		layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		// The padding is in raw pixels, not dp, so it looks smaller on denser screens.
		layout.setPadding(10, 10, 10, 10);

		colorView = new ImageView(context);
		ivLoader = new ImageButton(context);
		ivLoader.setBackgroundResource(R.drawable.select_font);

		// The first item is the custom color picker entry
		if (position == 0) {
			colorView.setBackgroundResource(R.drawable.custome_selector);
		} else {
			// mutate() gives this swatch its own state, so its colour is not shared with the others.
			GradientDrawable oval = (GradientDrawable) context.getResources().getDrawable(R.drawable.oval).mutate();
			oval.setColor((Integer) getItem(position));

			// setBackground is only available from API 16, so older versions use the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				colorView.setBackground(oval);
			}else
				colorView.setBackgroundDrawable(oval);
		}

		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		ivLoader.setLayoutParams(mParams);

		// Equal width and height of colorSize make the oval a circle, centred in the padded cell.
		mParams = new RelativeLayout.LayoutParams(colorSize, colorSize);
		mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		colorView.setLayoutParams(mParams);

		layout.addView(colorView);

		return layout;
	}
}
