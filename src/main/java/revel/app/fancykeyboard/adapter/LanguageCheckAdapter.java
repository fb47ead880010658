/*
 * Lists languages, each with a check box, for picking which ones are selected. A language counts
 * as selected when AppSettings.selectedLanguages holds its name joined to its row position by a
 * dot, for example "English.0" for row 0. Binding a row reads that list. A tap hands the row's
 * holder and position to LanguageCheckClickListener, which edits the list and saves it through
 * this adapter's preferences editor.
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

public class LanguageCheckAdapter extends BaseAdapter
{
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Context context = null;    // Adapter For Customizing Listview
    ArrayList<String> items;
    Typeface typeface;
    private LayoutInflater inflater;

    public LanguageCheckAdapter(Context context, ArrayList<String> items)
    {
        this.context = context;
        this.items = items;

        prefs = this.context.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The Avenir font is loaded from assets once here and shared by every row.
        typeface = Typeface.createFromAsset(context.getAssets(), "AvenirLTStd-Medium.otf");

    }

    /**
     * Stores in AppSettings.selectedLanguageName the part of an entry before its first "(", or
     * before its first "." when there is no "(". So "English.0" gives "English", and "Chinese
     * (Simplified).5" gives "Chinese " with a trailing space. An entry with neither character
     * makes indexOf return -1, and substring then throws.
     */
    final void setLanguageName(String lang_name)
    {
        if (!lang_name.contains("("))
            AppSettings.selectedLanguageName = lang_name.substring(0, lang_name.indexOf(".", 0));
        else
            AppSettings.selectedLanguageName = lang_name.substring(0, lang_name.indexOf("(", 0));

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

    static class LanguageCheckHolder
    {
        protected TextView title;
        protected CheckBox checkBox;
        RelativeLayout layout;
        LayoutRipple ripple;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        LanguageCheckHolder languageCheckHolder;

        if (convertView == null)
        {
            vi = inflater.inflate(R.layout.langs_item, null);
            languageCheckHolder = new LanguageCheckHolder();

            languageCheckHolder.title = (TextView) vi.findViewById(R.id.textlang);
            languageCheckHolder.layout = (RelativeLayout) vi.findViewById(R.id.rl_lang);
            languageCheckHolder.ripple = (LayoutRipple) vi.findViewById(R.id.llm);
            languageCheckHolder.checkBox = (CheckBox) vi.findViewById(R.id.langselection);

            vi.setTag(languageCheckHolder);

        } else {
            languageCheckHolder = (LanguageCheckHolder) vi.getTag();
        }

        languageCheckHolder.title.setText(items.get(position));
        languageCheckHolder.title.setTypeface(typeface);
        // The key is rebuilt from the row's name and position, so the same name at another
        // position counts as a different selection.
        languageCheckHolder.checkBox.setChecked((AppSettings.selectedLanguages.contains(items.get(position) + "." + position)));


        // The holder is passed so the listener can flip this row's check box directly. Creating a
        // new listener per bind keeps the holder and position in step when rows are recycled.
        languageCheckHolder.ripple.setOnClickListener(new LanguageCheckClickListener(this, languageCheckHolder, position));

        return vi;
    }
}
