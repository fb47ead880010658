/*
 * Click handler that passes every click on its view to Revel_DictionaryActivity.onBackPressed, so
 * the view acts like the Back key.
 */
package revel.app.fancykeyboard.activity;

import android.view.View;

class DictionaryBackClickListener implements View.OnClickListener {
    final Revel_DictionaryActivity activity;

    DictionaryBackClickListener(Revel_DictionaryActivity revel_DictionaryActivity) {
        activity = revel_DictionaryActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
