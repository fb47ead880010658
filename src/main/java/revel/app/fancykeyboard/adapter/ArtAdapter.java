/*
 * Grid adapter for art images. Each item string is split at its last colon into a name and a
 * source tag, and shows either a bundled drawable looked up by that name or a file under
 * filesDirPath/artFiles. Rows are recycled through an ArtViewHolder stored as the view tag. Every
 * bind attaches a new ArtTouchListener carrying the row's position.
 */
package revel.app.fancykeyboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

/**
 * Items are names ending in ":offline" or ":online"; mode is read by ArtTouchListener.
 */
public class ArtAdapter extends BaseAdapter {
	ArrayList<String> items = null;
	private LayoutInflater inflater;
	int mode = 0;

	Context context = null;

	public ArtAdapter(Context context, ArrayList<String> items, int mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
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

	class ArtViewHolder {
		ImageView image;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ArtViewHolder holder;
		if (convertView == null) {
			holder = new ArtViewHolder();
			convertView = inflater.inflate(R.layout.emoji_art_item, null);

			holder.image = (ImageView) convertView
					.findViewById(R.id.imageView1);

			convertView.setTag(holder);
		} else
			holder = (ArtViewHolder) convertView.getTag();

		// Items are "name:offline" (bundled drawable) or "name:online" (downloaded file)
		if (items.get(position).contains(":offline")) {
			// Clearing the URI first stops a recycled row that last showed an online file from
			// drawing that image over the bundled background.
			holder.image.setImageURI(null);
			// The text before the last colon is the resource name, so "smile:offline" looks up the
			// drawable "smile".
			holder.image.setBackgroundResource(getResourceId(items.get(position)
						.substring(0, items.get(position).lastIndexOf(":")),
						Drawable.class));
		} else if (items.get(position).contains(":online")) {
			// "cat.png:online" loads filesDirPath/artFiles/cat.png; the background is made
			// transparent so no earlier offline drawable shows behind it.
			Uri myUri = Uri.parse(new File(AppSettings.filesDirPath+"/artFiles/"+items.get(position)
					.substring(0, items.get(position).lastIndexOf(":"))).toString());
			holder.image.setBackgroundColor(Color.TRANSPARENT);
			holder.image.setImageURI(myUri);
		}
		// A string with neither tag leaves whatever image the recycled view last had, but it still
		// gets a listener for this position.
		convertView.setOnTouchListener(new ArtTouchListener(this, position));
		return convertView;
	}

}
