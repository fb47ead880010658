/*
 * List adapter for fancy-font samples. Each row shows items[position] in white at
 * AppSettings.suggestionTextSize, with the selected background when the position equals
 * AppSettings.selectedFontIndex. Rows are inflated once and recycled through a static holder in
 * the view tag. Each bind attaches a FancyFontClickListener for its position.
 */
package revel.app.fancykeyboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

public class FancyFontAdapter extends BaseAdapter {
	ArrayList<String> items;
	private LayoutInflater inflater;
	Context context = null;
	int columns;

	public FancyFontAdapter(Context context, ArrayList<String> items, int columns) {
		this.context = context;
		this.items = items;
		// Integer division keeps a third of the given column count, so 10 gives 3 and 2 gives 0.
		this.columns = columns / 3;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class FancyViewHolder {
		protected TextView label;
		protected RelativeLayout container;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		FancyViewHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.fancyfont_item, null);
			holder = new FancyViewHolder();
			holder.label = (TextView) v.findViewById(R.id.hint_item);
			holder.container = (RelativeLayout) v.findViewById(R.id.items_lay);
			// The colour and size are set only at inflation, so a later change to
			// suggestionTextSize does not reach recycled rows.
			holder.label.setTextColor(Color.WHITE);
			holder.label.setTextSize(AppSettings.suggestionTextSize);
			v.setTag(holder);
		}

		// Read for both new and recycled views, since a new view had its tag set just above.
		holder = (FancyViewHolder) v.getTag();
		if (position == AppSettings.selectedFontIndex) {
			holder.container.setBackgroundResource(R.drawable.fancy_selected);
		} else
			holder.container.setBackgroundResource(R.drawable.fancy_unselected);

		holder.label.setText(items.get(position));
		v.setOnClickListener(new FancyFontClickListener(this, position));
		// Clearing the row's own background leaves only the container's selected or unselected
		// drawable showing.
		v.setBackgroundColor(Color.TRANSPARENT);
		return v;
	}

}
