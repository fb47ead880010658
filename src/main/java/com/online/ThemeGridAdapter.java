/*
 * Binds the loaded ThemeItem list to grid tiles of 160 by 168 dp, each with an image loaded by
 * Picasso, a title taken from the file name and a check mark on the selected theme. Tiles are
 * recycled through a ViewHolder stored as the tile's tag. The selection key is fixed when the
 * adapter is built, so a new selection needs a new adapter, which OfflineThemeFragment builds on
 * every load.
 */
package com.online;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

public class ThemeGridAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Activity activity;
    /**
     * The same list object the fragment keeps; getView rewrites item paths in it for a moment.
     */
    private ArrayList<ThemeItem> items;
    public BaseImageLoader imageLoader;
    int screenWidth, screenHeight;
    String selectedTheme;
    LinearLayout.LayoutParams itemLayoutParams;

    public ThemeGridAdapter(Activity a, ArrayList<ThemeItem> copyList, String selectedTheme) {

        this.selectedTheme = selectedTheme;
        activity = a;
        items = copyList;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = new BaseImageLoader(activity.getApplicationContext());

        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;

        DisplayMetrics metrics = a.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // The dp sizes are converted once here, so every tile shares one LayoutParams object.
        int width = AppSettings.dpToPx((activity.getApplicationContext()),
                160);
        int height = AppSettings.dpToPx((activity.getApplicationContext()),
                168);
        itemLayoutParams = new LinearLayout.LayoutParams(width, height);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ThemeItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        ViewHolder holder;

        ThemeItem themeItem = items.get(position);
        // A null convertView means there is no recycled tile, so a new one is inflated and its
        // child views are looked up once into the holder.
        if (convertView == null) {
            item = inflater.inflate(R.layout.raw_item_themes, null);
            holder = new ViewHolder();

            holder.itemLayout = (RelativeLayout) item.findViewById(R.id.themeIts);
            holder.itemLayout.setLayoutParams(itemLayoutParams);
            holder.albumImage = (ImageView) item.findViewById(R.id.btnAlbum);
            holder.checkImage = (ImageView) item.findViewById(R.id.checkbox);
            holder.frame = (FrameLayout) item.findViewById(R.id.frame);
            holder.titleText = (TextView) item.findViewById(R.id.textView1);
            item.setTag(holder);

        } else {
            holder = (ViewHolder) item.getTag();

        }

        String path = themeItem.path;

        String selectedPath = selectedTheme;
        // Downloaded themes are compared by their folder; the item path is restored below
        if (!path.contains("file:///android_asset/albums")) {
            // For example "/t/red/red.png" is compared as "/t/red"; the asset prefix is stripped
            // from the key, which leaves a package-name key unchanged.
            themeItem.path = path.substring(0, path.lastIndexOf("/"));
            selectedPath = selectedTheme.replace("file:///android_asset/albums",
                    "");
        }

        if (themeItem.path.equals(selectedPath))

        {
            holder.checkImage.setVisibility(View.VISIBLE);

        } else {
            holder.checkImage.setVisibility(View.GONE);
        }

        RequestCreator imageLoad;

        String name;

        if (themeItem.isAsset) {
            // Bundled names drop the first character after the slash as well as the extension, so
            // "0beauty_girl.png" gives "beauty_girl"; downloaded names keep that character, so
            // "red.png" gives "red".
            name = path.substring(path.lastIndexOf("/") + 2, path.lastIndexOf("."));
            imageLoad = Picasso.with(activity).load(path);
        } else {
            name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
            imageLoad = Picasso.with(activity).load(new File((path)));
        }

        // fit() resizes the image to the ImageView's bounds and holds back the load until the view
        // has been laid out.
        imageLoad.fit();

        imageLoad.into(holder.albumImage);

        themeItem.path = path;
        // Each space-separated word gets an upper-case first letter and a trailing space, so "red
        // rose" becomes "Red Rose "; a single word is capitalised alone, so "beauty_girl" becomes
        // "Beauty_girl".
        if (name.contains(" ")) {
            String[] words = name.split(" ");
            name = "";

            for (int i = 0; i < words.length; i++) {
                String word = words[i];
                word = word.substring(0, 1).toUpperCase()
                        + word.substring(1, word.length());
                name = name + word + " ";
            }

        } else {
            name = name.substring(0, 1).toUpperCase()
                    + name.substring(1, name.length());

        }
        // Titles longer than 12 characters are cut to 12 and followed by "...": "Summer Beach
        // Waves " shows as "Summer Beach...".
        if (name.length() > 12)
            holder.titleText.setText((name.substring(0, 12)) + "...");
        else
            holder.titleText.setText(name);


        return item;
    }

    /**
     * Caches a tile's child views in its tag, so recycled tiles skip findViewById.
     */
    public static class ViewHolder {
        RelativeLayout itemLayout;
        ImageView albumImage, checkImage;
        FrameLayout frame;
        TextView titleText;
    }

}
