/*
 * Handles a tap on a layout grid button by passing the cell's position to changeLayout on the
 * running keyboard service, reached through the static SimpleGreenIME.instance.
 */
package revel.app.fancykeyboard.adapter;

import android.view.View;

import revel.app.fancykeyboard.service.SimpleGreenIME;

class GridItemClickListener implements View.OnClickListener
{
    final int position;
    final ButtonGridAdapter adapter;

    GridItemClickListener(ButtonGridAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        SimpleGreenIME.instance.changeLayout(position);
    }

}
