/*
 * Shows hint strings, one per row, each in a text view whose color and size come from AppSettings.
 * Rows are inflated from hint_sugg_item and recycled through a holder kept in the tag. Each bind
 * sets layout params, padding, text and a transparent background.
 */
package revel.app.fancykeyboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

public class HintSuggestionAdapter extends BaseAdapter
{
    Context context = null;
    int columns;
    int columnWidth;
    ArrayList<String> items;
    private LayoutInflater inflater;

    public HintSuggestionAdapter(Context context, ArrayList<String> items, int columns, int screen)
    {
        this.context = context;
        this.items = items;

        this.columns = columns;
        // Integer division by 3, so a screen of 1080 gives a column width of 360, and 1000 gives
        // 333.
        this.columnWidth = screen / 3;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public String getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    static class HintSuggestionHolder {
        protected Revel_EmojiTextViewGreen hint;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        HintSuggestionHolder hintHolder;

        if (convertView == null)
        {
            vi = inflater.inflate(R.layout.hint_sugg_item, null);
            hintHolder = new HintSuggestionHolder();
            hintHolder.hint = (Revel_EmojiTextViewGreen) vi.findViewById(R.id.hint_item);
            // Color and size are read from AppSettings only when a row is first inflated, so
            // recycled rows keep the values they had at that time.
            hintHolder.hint.setTextColor(AppSettings.hintColorCode);
            hintHolder.hint.setTextSize(AppSettings.suggestionTextSize);

            vi.setTag(hintHolder);

        } else {
            hintHolder = (HintSuggestionHolder) vi.getTag();
        }

        // Width follows the text and height fills the row. The padding of 18 is in pixels.
        hintHolder.hint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        hintHolder.hint.setPadding(18, 0, 18, 0);
        hintHolder.hint.setText(items.get(position));
        // The background is cleared on each bind, so the row shows whatever lies behind the list.
        vi.setBackgroundColor(Color.TRANSPARENT);

        return vi;
    }
}
