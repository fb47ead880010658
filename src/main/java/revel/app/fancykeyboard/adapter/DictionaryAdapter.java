/*
 * List adapter for dictionaries. Each row shows a DictionaryItem's text in a font loaded from
 * assets, with an icon that depends on whether the dictionary is available. Row views are recycled
 * through a holder in the view tag. Each bind puts a new DictionaryItemClickListener on the ripple
 * layout, which passes the item, the clicked view and the position to the dictionary activity.
 */
package revel.app.fancykeyboard.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;

import java.util.ArrayList;

import revel.app.fancykeyboard.R;

public class DictionaryAdapter extends BaseAdapter {
	Activity activity = null;
	ArrayList<DictionaryItem> items = new ArrayList<DictionaryItem>();
	Typeface typeface;

	public DictionaryAdapter(Activity a, ArrayList<DictionaryItem> items) {
		activity = a;
		this.items = items;
		// The font is loaded once per adapter, not per row; if the asset is missing,
		// createFromAsset throws and the adapter is never built.
		typeface = Typeface.createFromAsset(a.getAssets(),
				"AvenirLTStd-Medium.otf");

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class DictionaryViewHolder {
		RelativeLayout container;
		LayoutRipple ripple;
		ImageView icon;
		TextView label;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		DictionaryViewHolder holder;
		if (v == null) {
			v = activity.getLayoutInflater().inflate(R.layout.dict_item_green,
					null);
			holder = new DictionaryViewHolder();
			holder.icon = (ImageView) v.findViewById(R.id.imageView1);
			holder.label = (TextView) v.findViewById(R.id.textView1);
			holder.container = (RelativeLayout) v.findViewById(R.id.rl_item);
			holder.ripple = (LayoutRipple)v.findViewById(R.id.llm);

			v.setTag(holder);
		} else {
			holder = (DictionaryViewHolder) v.getTag();
		}
		final DictionaryItem item = (DictionaryItem) getItem(position);

		// The icon, text and typeface are set again on every bind, so a recycled row shows nothing
		// from the item it held before.
		if (item.available)
			holder.icon.setBackgroundResource(R.drawable.ic_available);
		else
			holder.icon.setBackgroundResource(R.drawable.ic_download);

		holder.label.setText(item.text);
		holder.label.setTypeface(typeface);

		holder.ripple.setOnClickListener(new DictionaryItemClickListener(this, item, position));

		return v;
	}
}
