/*
 * Handles a tap on a suggestion row. At click time it reads the filtered entry at its stored
 * position and passes it to SimpleGreenIME.insertText.
 */
package revel.app.fancykeyboard.adapter;

import android.view.View;

import revel.app.fancykeyboard.service.SimpleGreenIME;

class SuggestionClickListener implements View.OnClickListener
{
    final SuggestionAdapter adapter;
    final int position;

    SuggestionClickListener(SuggestionAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        SimpleGreenIME.insertText(adapter.getItem(position));
    }

}
