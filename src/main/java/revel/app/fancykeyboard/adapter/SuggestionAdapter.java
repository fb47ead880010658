/*
 * Shows word suggestions that match what has been typed, keeping the full word list in items and
 * the rows shown in filtered. Calling getFilter().filter(text) runs SuggestionFilter, which does a
 * case-insensitive prefix match on a worker thread. On the UI thread it then swaps in the result,
 * hides the suggestions through the keyboard service when nothing matches, and redraws. Each row's
 * tap goes to SuggestionClickListener, which inserts that row's word.
 */
package revel.app.fancykeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.service.SimpleGreenIME;

public class SuggestionAdapter extends BaseAdapter implements Filterable
{
    private ArrayList<String> filtered = new ArrayList<>();
    ArrayList<String> items = new ArrayList<>();

    Context context = null;
    public SuggestionFilter filter;
    private LayoutInflater inflater;

    public SuggestionAdapter(Context context, ArrayList<String> objects)
    {
        this.context = context;
        this.items = objects;

        // Both lists start as the same object, so every word is shown before the first filter
        // runs. Filtering replaces filtered with a new list and leaves items untouched.
        this.filtered = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        filter = new SuggestionFilter();
    }

    /**
     * Counts and positions always refer to the filtered list, not the full one.
     */
    @Override public int getCount() {
        return filtered.size();
    }

    @Override public Filter getFilter() {
        return filter;
    }

    @Override public String getItem(int position) {
        return filtered.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class SuggestionHolder {
        TextView text;
        LinearLayout layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        SuggestionHolder holder;

        if (convertView == null)
        {
            holder = new SuggestionHolder();
            view = inflater.inflate(R.layout.templatestring_item_green, null);

            holder.text = (TextView) view.findViewById(R.id.textView1);
            holder.layout = (LinearLayout) view.findViewById(R.id.llItem);

            view.setTag(holder);
        } else {
            holder = (SuggestionHolder) convertView.getTag();
            view = convertView;
        }

        holder.text.setText(filtered.get(position));
        holder.layout.setOnClickListener(new SuggestionClickListener(this, position));

        return view;
    }

    private class SuggestionFilter extends Filter
    {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint)
        {
            // constraint must not be null, since toString is called on it. Locale.US keeps the
            // lowercasing independent of the device language.
            String filterString = constraint.toString().toLowerCase(Locale.US);


            // Only one leading space is dropped. For example, " He" becomes "he", which matches
            // "Hello" and "help" but not "ahead". An empty string matches every word.
            if (filterString.startsWith(" "))
                filterString = filterString.substring(1, filterString.length());

            AppSettings.filterText = filterString;


            FilterResults results = new FilterResults();

            ArrayList<String> originalList = items;
            int count = originalList.size();

            ArrayList<String> nlist = new ArrayList<>(count);
            String filterableString;

            for (int i = 0; i < count; i++)
            {
                filterableString = originalList.get(i);
                if (filterableString.toLowerCase(Locale.US).startsWith(filterString))
                {
                    nlist.add(filterableString);
                }
            }
            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results)
        {
            // publishResults runs on the UI thread, so replacing filtered here keeps getCount and
            // getView consistent with what the list draws.
            filtered = (ArrayList<String>) results.values;
            // An empty result hides the suggestions, and the list is still notified so that it
            // shows zero rows.
            if (filtered.size() == 0)
                SimpleGreenIME.instance.hideSuggestions();


            notifyDataSetChanged();
        }
    }
}
