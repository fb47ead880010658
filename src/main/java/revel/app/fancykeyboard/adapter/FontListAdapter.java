/*
 * Builds font preview rows and recycles their views through a holder kept in the tag. Each row's
 * text view gets the typeface for its position, loaded from the app's assets. The row whose
 * position equals AppSettings.fontIndex gets the pressed box background.
 */
package revel.app.fancykeyboard.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

public class FontListAdapter extends BaseAdapter
{
    int itemSize;
    Typeface currentTypeface;
    Context context = null;
    ArrayList<String> fonts;
    private LayoutInflater inflater;

    public FontListAdapter(Context context, ArrayList<String> items)
    {
        this.context = context;
        this.fonts = items;

        itemSize = AppSettings.dpToPx(context, 50);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return fonts.size();
    }

    @Override
    public Object getItem(int position)
    {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    private class FontListHolder
    {
        TextView text;
        ImageView selected;
        FrameLayout box;
    }

    @SuppressWarnings("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;

        FontListHolder holder;

        if (convertView == null)
        {
            vi = inflater.inflate(R.layout.font_list_item, null);
            holder = new FontListHolder();

            holder.text = (TextView) vi.findViewById(R.id.Text);
            holder.selected = (ImageView) vi.findViewById(R.id.selected);
            holder.box = (FrameLayout) vi.findViewById(R.id.box);

            vi.setTag(holder);
        } else
            holder = (FontListHolder) vi.getTag();

        // Position 0 uses the system default typeface. Every other position loads
        // AppSettings.fontPaths.get(position), so the font list and fontPaths must share indexes,
        // and a path must exist for each row past the first.
        if (position == 0)
            holder.text.setTypeface(Typeface.DEFAULT);
        else
        {
            // createFromAsset reads the font file again on every bind. currentTypeface only holds
            // the last one loaded, while each text view keeps its own through setTypeface.
            currentTypeface = Typeface.createFromAsset(context.getAssets(), AppSettings.fontPaths.get(position));
            holder.text.setTypeface(currentTypeface);
        }

        holder.text.setTextSize(16f);

        // Both branches set a background, so a recycled row never keeps the highlight of the
        // position it showed before.
        if (AppSettings.fontIndex == position)
            holder.box.setBackgroundResource(R.drawable.font_box_presed);

        else
            holder.box.setBackgroundResource(R.drawable.font_box);

        return vi;
    }
}
