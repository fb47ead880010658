/*
 * Font list click handler: choosing a font other than the current one stores its position as
 * CurrFontStyle, resets the language-change flag to 0, updates AppSettings.fontIndex and refreshes
 * the preview.
 */
package revel.app.fancykeyboard.activity;

import android.view.View;
import android.widget.AdapterView;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.Utility.SharedPrefs;

class FontItemClickListener implements AdapterView.OnItemClickListener {
    final Revel_ImagesActivity activity;

    FontItemClickListener(Revel_ImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Tapping the font already in use does nothing: no save and no preview refresh.
        if (i != AppSettings.fontIndex) {
            AppSettings.langChangeFlag = 0;
            this.activity.prefsEditor.putInt("flg_lang_change", 0);
            this.activity.prefsEditor.putInt("CurrFontStyle", i);
            SharedPrefs.putInt(this.activity, i, "CurrFontStyle");
            if (AppSettings.isHoneycomb) {
                this.activity.prefsEditor.apply();
            } else {
                this.activity.prefsEditor.commit();
            }
            // fontIndex is set before refreshPreview so the preview uses the new font; the list
            // position i is taken as the font index, so list order must match font order.
            AppSettings.fontIndex = i;
            this.activity.refreshPreview();
        }
    }
}
