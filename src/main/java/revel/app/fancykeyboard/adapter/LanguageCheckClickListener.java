/*
 * Toggles a language in AppSettings.selectedLanguages when its row is tapped, using the check box
 * state to decide whether to add or remove. It then makes the last entry in that list the current
 * language. It saves the list as a JSON array together with the current language code, index and
 * name. All writes go through the adapter's shared editor before a single apply or commit.
 */
package revel.app.fancykeyboard.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import org.json.JSONArray;

import revel.app.fancykeyboard.Utility.AppSettings;

class LanguageCheckClickListener implements View.OnClickListener
{
    final LanguageCheckAdapter.LanguageCheckHolder holder;
    final int position;
    final LanguageCheckAdapter adapter;

    LanguageCheckClickListener(LanguageCheckAdapter adapter, LanguageCheckAdapter.LanguageCheckHolder holder, int position)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view)
    {
        AppSettings.langChangeFlag = 0;

        // An unchecked box means the entry is not in the list yet, so it is appended using the
        // same name.position key the adapter checks for.
        if (holder.checkBox.isChecked() == false)
        {
            AppSettings.selectedLanguages.add(adapter.items.get(position) + "." + position);
            holder.checkBox.setChecked(true);
        } else if (holder.checkBox.isChecked())
        {
            holder.checkBox.setChecked(false);
            // At least one language always stays selected
            if (AppSettings.selectedLanguages.size() > 1)
            {
                AppSettings.selectedLanguages.remove(adapter.items.get(position) + "." + position);
            } else {
                holder.checkBox.setChecked(true);
            }
        }

        AppSettings.updateLanguages(adapter.context);


        if (AppSettings.selectedLanguages.size() == 1)
        {
            AppSettings.langChangeFlag = 0;
            adapter.prefsEditor.putInt("flg_lang_change", AppSettings.langChangeFlag);
        }

        // The current language is the last entry in the list, not necessarily the tapped one;
        // after a removal, it is whichever entry was added last. The code is the text after the
        // last dot, so "Hindi.3" gives 3.
        String lang_name = AppSettings.selectedLanguages.get(AppSettings.selectedLanguages.size() - 1);
        String langcode = lang_name.substring(AppSettings.selectedLanguages.get(AppSettings.selectedLanguages.size() - 1).lastIndexOf(".") + 1, AppSettings.selectedLanguages.get(AppSettings.selectedLanguages.size() - 1).length());
        AppSettings.currentLanguage = Integer.parseInt(langcode);


        AppSettings.selectedLanguageIndex = AppSettings.selectedLanguages.size() - 1;
        adapter.setLanguageName(AppSettings.selectedLanguages.get(AppSettings.selectedLanguages.size() - 1));

        AppSettings.langChangeFlag = 0;

        // JSONArray over the list stores it as a JSON string array, for example
        // ["English.0","Hindi.3"].
        adapter.prefsEditor.putString("SelectedLanguages", new JSONArray(AppSettings.selectedLanguages).toString());
        adapter.prefsEditor.putInt("CurrLang", Integer.parseInt(langcode));
        adapter.prefsEditor.putInt("SelectLang", AppSettings.selectedLanguageIndex);
        adapter.prefsEditor.putString("SelectLangName", AppSettings.selectedLanguageName);
        adapter.prefsEditor.putInt("flg_lang_change", AppSettings.langChangeFlag);
        // apply writes in the background and returns at once. commit, used when isHoneycomb is
        // false, writes synchronously.
        if (AppSettings.isHoneycomb)
        {
            adapter.prefsEditor.apply();
        } else {
            adapter.prefsEditor.commit();
        }
    }
}
