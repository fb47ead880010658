/*
 * Forwards a tap on a fancy-font row to the running input method service, passing the row position
 * that was fixed when the listener was built.
 */
package revel.app.fancykeyboard.adapter;

import android.view.View;

import revel.app.fancykeyboard.service.SimpleGreenIME;

/**
 * On click, passes the row's position to SimpleGreenIME.instance.selectFancyFont.
 */
class FancyFontClickListener implements View.OnClickListener {
    final int position;
    final FancyFontAdapter adapter;

    FancyFontClickListener(FancyFontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SimpleGreenIME.instance.selectFancyFont(this.position);
    }
}
