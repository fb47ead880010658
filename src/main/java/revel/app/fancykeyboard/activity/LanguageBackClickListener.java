/*
 * Click handler that passes every click on its view to Revel_LangaugeActivity.onBackPressed, so
 * the view acts like the Back key.
 */
package revel.app.fancykeyboard.activity;

import android.view.View;

class LanguageBackClickListener implements View.OnClickListener {
    final Revel_LangaugeActivity activity;

    LanguageBackClickListener(Revel_LangaugeActivity revel_LangaugeActivity) {
        activity = revel_LangaugeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
