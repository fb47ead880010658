package revel.app.fancykeyboard.adapter;

import android.view.View;

import revel.app.fancykeyboard.service.SimpleGreenIME;

/**
 * On click, passes the row's position to SimpleGreenIME.instance.selectFancyFont.
 */
class KeyClickListener implements View.OnClickListener {
    final int position;
    final FancyFontAdapter adapter;

    KeyClickListener(FancyFontAdapter fancyFontAdapterVar, int identifier) {
        this.adapter = fancyFontAdapterVar;
        this.position = identifier;
    }

    @Override
    public void onClick(View v) {
        ((SimpleGreenIME) SimpleGreenIME.instance).selectFancyFont(this.position);
    }
}
