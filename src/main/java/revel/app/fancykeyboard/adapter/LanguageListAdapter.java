/*
 * Lists languages for picking the keyboard's current one. Each row shows its entry up to the last
 * dot and is highlighted when its position equals AppSettings.selectedLanguageIndex. A tap goes to
 * LanguageClickListener, which calls back into loadDictionary and then saves through this
 * adapter's preferences editor. loadDictionary derives a file name from the entry and, if that
 * word file exists, loads it in a background AsyncTask.
 */
package revel.app.fancykeyboard.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.task.WordFileLoader;

@SuppressWarnings("deprecation")
public class LanguageListAdapter extends BaseAdapter
{
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Context context = null;    // Adapter For Customizing Listview
    ArrayList<String> items;
    Typeface typeface;
    private LayoutInflater inflater;

    public LanguageListAdapter(Context context, ArrayList<String> items)
    {
        this.context = context;
        this.items = items;

        prefs = this.context.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        typeface = Typeface.createFromAsset(context.getAssets(), "AvenirLTStd-Medium.otf");
    }

    /**
     * TargetApi covers executeOnExecutor, which arrived in API 11. For example, "French.4" becomes
     * "French" and loads dictionaries/French.txt. "Chinese (Simplified).5" becomes "Chinese " with
     * a trailing space. An entry with neither "(" nor "." is used whole.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void loadDictionary(String lang_name)
    {
        // Cut the entry down to the plain language name
        if (!lang_name.contains("("))
        {
            if (lang_name.indexOf(".", 0) >= 0)
            {
                lang_name = lang_name.substring(0, lang_name.indexOf(".", 0));
            }
        } else {
            lang_name = lang_name.substring(0, lang_name.indexOf("(", 0));
        }

        // The name is stored even when no word file exists for it.
        AppSettings.selectedLanguageName = lang_name;
        // Path is filesDirPath/dictionaries/<name>.txt. If the file is missing, nothing is loaded.
        File wordFile = new File(AppSettings.filesDirPath + "/dictionaries/" + lang_name + ".txt");
        if (wordFile.exists())
        {
            WordFileLoader wordLoader = new WordFileLoader(context);
            // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            wordLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wordFile);
        }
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

    static class LanguageListHolder
    {
        protected TextView title;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        LanguageListHolder languageListHolder;

        if (convertView == null)
        {
            vi = inflater.inflate(R.layout.keypad_langs_item_green, null);
            languageListHolder = new LanguageListHolder();

            languageListHolder.title = (TextView) vi.findViewById(R.id.textlang);

            vi.setTag(languageListHolder);

        } else {
            languageListHolder = (LanguageListHolder) vi.getTag();
        }
        // lastIndexOf drops the position suffix, so "English.0" shows "English". An entry with no
        // dot makes substring throw.
        languageListHolder.title.setText(items.get(position).substring(0, items.get(position).lastIndexOf(".")));
        languageListHolder.title.setTypeface(typeface);
        // One of the two drawables is set on every bind, so a recycled row never keeps an old
        // highlight.
        vi.setBackgroundResource(((AppSettings.selectedLanguageIndex == position) ? R.drawable.patti_bg_selected : R.drawable.patti_bg_unselected));
        // The listener covers the whole row and is replaced on each bind, so it carries the
        // current position.
        vi.setOnClickListener(new LanguageClickListener(LanguageListAdapter.this, position));
        return vi;
    }
}
