/*
 * Makes the tapped row the keyboard's current language. It stores the row index and the numeric
 * code after the entry's last dot, then loads that language's word file. It saves the choice and
 * has the running keyboard and this list refresh.
 */
package revel.app.fancykeyboard.adapter;

import android.view.View;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.service.SimpleGreenIME;

class LanguageClickListener implements View.OnClickListener
{
    final LanguageListAdapter adapter;
    final int position;

    LanguageClickListener(LanguageListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        AppSettings.selectedLanguageIndex = this.position;

        // For an entry like "Spanish.2" the code is 2. A suffix that is not a number makes
        // parseInt throw.
        AppSettings.currentLanguage = Integer.parseInt(adapter.items.get(AppSettings.selectedLanguageIndex).substring(adapter.items.get(this.position).lastIndexOf(".") + 1, adapter.items.get(this.position).length()));


        // Loads the word file for the clicked entry, which also sets the name stored below, and
        // then tells the running keyboard to refresh its language.
        adapter.loadDictionary(adapter.items.get(position).toString());
        adapter.prefsEditor.putInt("CurrLang", AppSettings.currentLanguage);
        adapter.prefsEditor.putInt("SelectLang", AppSettings.selectedLanguageIndex);
        adapter.prefsEditor.putString("SelectLangName", AppSettings.selectedLanguageName);
        // commit writes synchronously, so these values are stored before refreshLanguage is
        // called.
        adapter.prefsEditor.commit();

        SimpleGreenIME.instance.refreshLanguage();
        adapter.notifyDataSetChanged();

    }

}
