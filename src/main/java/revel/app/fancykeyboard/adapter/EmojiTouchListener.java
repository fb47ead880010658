package revel.app.fancykeyboard.adapter;

import android.view.MotionEvent;
import android.view.View;

import revel.app.fancykeyboard.service.SimpleGreenIME;

class EmojiTouchListener implements View.OnTouchListener {
    final int position;
    final ArtAdapter adapter;

    EmojiTouchListener(ArtAdapter artAdapterVar, int identifier) {
        this.adapter = artAdapterVar;
        this.position = identifier;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Action 1 is ACTION_UP, so the item fires on release, and only when the adapter's mode is
        // 0.
        if (motionEvent.getAction() == 1) {
            if (this.adapter.mode == 0) {
                ((SimpleGreenIME) SimpleGreenIME.instance).commitArt(this.position);
            }
        } else if (motionEvent.getAction() != 0) {
        }
        // Returning true consumes ACTION_DOWN too; without that the view would not receive the
        // later ACTION_UP.
        return true;
    }
}
