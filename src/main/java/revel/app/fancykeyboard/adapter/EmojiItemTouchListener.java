package revel.app.fancykeyboard.adapter;

import android.view.MotionEvent;
import android.view.View;

import revel.app.fancykeyboard.service.SimpleGreenIME;

class EmojiItemTouchListener implements View.OnTouchListener {
    final int position;
    final EmojiAdapter adapter;

    EmojiItemTouchListener(EmojiAdapter emojiAdapterVar, int identifier) {
        this.adapter = emojiAdapterVar;
        this.position = identifier;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Action 1 is ACTION_UP. Modes 0 to 4 each call a different SimpleGreenIME.instance method; any
        // other mode does nothing.
        if (motionEvent.getAction() == 1) {
            if (this.adapter.mode == 0) {
                ((SimpleGreenIME) SimpleGreenIME.instance).commitSmiley(this.position);
            } else if (this.adapter.mode == 1) {
                ((SimpleGreenIME) SimpleGreenIME.instance).commitAnimal(this.position);
            } else if (this.adapter.mode == 2) {
                ((SimpleGreenIME) SimpleGreenIME.instance).commitFood(this.position);
            } else if (this.adapter.mode == 3) {
                ((SimpleGreenIME) SimpleGreenIME.instance).commitTransport(this.position);
            } else if (this.adapter.mode == 4) {
                ((SimpleGreenIME) SimpleGreenIME.instance).commitNature(this.position);
            }
        } else if (motionEvent.getAction() != 0) {
        }
        // Returning true consumes ACTION_DOWN too, so the later ACTION_UP reaches this listener.
        return true;
    }
}
