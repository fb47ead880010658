/*
 * Grid adapter for emoji. Depending on AppSettings.emojiSupport, each cell shows either
 * texts[position] in a Revel_EmojiTextViewGreen or a drawable named items[position] in an
 * ImageView. Cells are inflated once and recycled, but both child views are looked up again on
 * every bind. Each bind attaches an EmojiItemTouchListener that commits according to the adapter's
 * mode and the cell's position.
 */
package revel.app.fancykeyboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

public class EmojiAdapter extends BaseAdapter {
	ArrayList<String> items = null;
	private LayoutInflater inflater;
	int mode = 0;
	Revel_EmojiTextViewGreen textView;
	ImageView imageView;

	Context context = null;

	String[] texts;

	public EmojiAdapter(Context context, ArrayList<String> items, String[] texts,
			int mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
		this.texts = texts;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Looks up a drawable name among this package's resources; the class argument is ignored, and
	 * an unknown name gives 0.
	 */
	public int getResourceId(String pVariableName, Class<?> pClassDrawable) {
		return context.getResources().getIdentifier(pVariableName,
				"drawable", context.getPackageName());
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

	class EmojiViewHolder {
		RelativeLayout container;		
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		EmojiViewHolder holder;
		if (convertView == null) {
			holder = new EmojiViewHolder();
			convertView = inflater.inflate(R.layout.emoji_item, null);
			convertView.setTag(holder);
		} else
			holder = (EmojiViewHolder) convertView.getTag();

		// The holder does not keep these views, so the adapter fields textView and imageView
		// always point at the last cell bound.
		textView = (Revel_EmojiTextViewGreen) convertView
				.findViewById(R.id.imageView1);
		imageView = (ImageView) convertView
				.findViewById(R.id.imageView2);
		
		holder.container = (RelativeLayout) convertView.findViewById(R.id.lybg);
		// Reset on every bind so that a recycled cell carries no earlier background colour.
		holder.container.setBackgroundColor(Color.TRANSPARENT);
		
		// Show either the text emoji or the drawable emoji
	if (AppSettings.emojiSupport) {
			textView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
		}
		Log.d("position", "" + position);
		// texts is indexed by position, so it needs at least getCount() entries when emojiSupport
		// is set.
		if (AppSettings.emojiSupport) {
			textView.setText(texts[position]);
		} else {
			// With id 0, for an unknown name, setBackgroundResource removes the background, so the
			// cell shows no emoji.
			imageView.setBackgroundResource(getResourceId(items.get(position),
					Drawable.class));
		}
		convertView.setOnTouchListener(new EmojiItemTouchListener(this,
				position));
		return convertView;
	}

}
