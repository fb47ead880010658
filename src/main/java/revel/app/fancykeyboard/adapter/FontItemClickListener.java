/*
 * Handles a tap on a font row. It stores the tapped position as the current font style through
 * SharedPrefs and through the adapter's editor, sets AppSettings.fontIndex to it, and asks the
 * adapter to redraw so the check moves to the new row.
 */
package revel.app.fancykeyboard.adapter;

import android.view.View;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.Utility.SharedPrefs;

class FontItemClickListener implements View.OnClickListener
{
    final int position;
    final FontSelectAdapter adapter;

    FontItemClickListener(FontSelectAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        AppSettings.langChangeFlag = 0;

        SharedPrefs.putInt(adapter.context, position, "CurrFontStyle");

        AppSettings.fontIndex = position;

        adapter.prefsEditor.putInt("CurrFontStyle", AppSettings.fontIndex);
        // apply writes in the background and returns at once, while commit writes synchronously.
        if (AppSettings.isHoneycomb)
        {
            adapter.prefsEditor.apply();
        } else {
            adapter.prefsEditor.commit();
        }

        AppSettings.fontIndex = this.position;
        adapter.notifyDataSetChanged();
    }

}
