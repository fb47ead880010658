/*
 * Click handler for a dictionary row that passes its item, the clicked view and the row position
 * to the static Revel_DictionaryActivity.instance.downloadDictionary. That static instance must be
 * set before any click, or the click throws NullPointerException.
 */
package revel.app.fancykeyboard.adapter;

import android.view.View;

import revel.app.fancykeyboard.activity.Revel_DictionaryActivity;

class DictionaryItemClickListener implements View.OnClickListener {
    final DictionaryAdapter adapter;
    final DictionaryItem item;
    final int position;

    DictionaryItemClickListener(DictionaryAdapter dictionaryAdapter, DictionaryItem dictionaryItem, int position) {
        this.adapter = dictionaryAdapter;
        this.item = dictionaryItem;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Revel_DictionaryActivity.instance.downloadDictionary(this.item, v, this.position);
    }
}
