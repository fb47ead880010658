/*
 * Lists font names, each drawn in its own typeface, with a check box marking the current font.
 * Binding a row sets its title, its typeface and its check state, then attaches a
 * FontItemClickListener to the ripple view. On a tap, that listener writes the choice through
 * prefsEditor and calls notifyDataSetChanged. This rebinds every visible row, so only the new
 * position stays checked.
 */
package revel.app.fancykeyboard.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;

import java.util.ArrayList;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

/**
 * Font names with a check box. The checked row is the one whose position equals
 * AppSettings.fontIndex. FontItemClickListener saves the choice through this adapter's editor.
 */
public class FontSelectAdapter extends BaseAdapter
{
    /**
     * Preferences come from the file named by AppSettings.prefsName. The editor below is created
     * once here and is reused by every FontItemClickListener this adapter hands out.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Context context = null;
    ArrayList<String> items;
    /**
     * Holds the typeface from the most recent bind only; each title keeps its own reference
     * through setTypeface.
     */
    Typeface itemTypeface;
    private LayoutInflater inflater;

    public FontSelectAdapter(Context context, ArrayList<String> items)
    {
        this.context = context;
        this.items = items;

        prefs = this.context.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public String getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Views are found once per inflated row and kept in the row's tag, so recycled rows skip
     * findViewById.
     */
    static class FontSelectHolder
    {
        protected TextView title;
        protected CheckBox checkBox;
        RelativeLayout layout;
        LayoutRipple ripple;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        View vi = convertView;
        FontSelectHolder fontSelectHolder;

        if (convertView == null)
        {
            vi = inflater.inflate(R.layout.font_item, null);
            fontSelectHolder = new FontSelectHolder();

            fontSelectHolder.title = (TextView) vi.findViewById(R.id.textlang);
            fontSelectHolder.layout = (RelativeLayout) vi.findViewById(R.id.rlLang);
            fontSelectHolder.checkBox = (CheckBox) vi.findViewById(R.id.langselection);
            fontSelectHolder.ripple = (LayoutRipple) vi.findViewById(R.id.llm);

            vi.setTag(fontSelectHolder);
        } else {
            fontSelectHolder = (FontSelectHolder) vi.getTag();
        }

        // Row 0 uses the default typeface. Other rows load fontPaths.get(position), so items and
        // fontPaths must stay index-aligned.
        if (position == 0)
        {
            fontSelectHolder.title.setTypeface(Typeface.DEFAULT);
        } else {
            itemTypeface = Typeface.createFromAsset(context.getAssets(), AppSettings.fontPaths.get(position));
            fontSelectHolder.title.setTypeface(itemTypeface);
        }

        fontSelectHolder.title.setText(items.get(position));
        // The check state is set on every bind, so a recycled row shows the state for its new
        // position, not its old one.
        fontSelectHolder.checkBox.setChecked(AppSettings.fontIndex == position);
        // The listener sits on the ripple view rather than the check box. It is replaced on each
        // bind so the stored position matches the row now shown.
        fontSelectHolder.ripple.setOnClickListener(new FontItemClickListener(this, position));

        return vi;
    }
}
