/*
 * Links one art cell's position to SimpleGreenIME.instance.commitArt. Because onTouch returns true
 * for every event, including ACTION_DOWN, the cell takes the whole gesture and so receives the
 * later ACTION_UP. SimpleGreenIME.instance must be set before a release in mode 0.
 */
package revel.app.fancykeyboard.adapter;

import android.view.MotionEvent;
import android.view.View;

import revel.app.fancykeyboard.service.SimpleGreenIME;

class ArtTouchListener implements View.OnTouchListener {
    final int position;
    final ArtAdapter adapter;

    ArtTouchListener(ArtAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // The item fires on release, and only when the adapter's mode is 0.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.adapter.mode == 0) {
                SimpleGreenIME.instance.commitArt(this.position);
            }
        } else if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
        }
        return true;
    }
}
