/*
 * Touch handler for one emoji cell. It keeps the cell's position and the adapter whose mode
 * selects the emoji category that the position indexes.
 */
package revel.app.fancykeyboard.adapter;

import android.view.MotionEvent;
import android.view.View;

import revel.app.fancykeyboard.service.SimpleGreenIME;

class EmojiItemTouchListener implements View.OnTouchListener {
    final int position;
    final EmojiAdapter adapter;

    EmojiItemTouchListener(EmojiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Modes 0 to 4 each call a different SimpleGreenIME.instance method; any
        // other mode does nothing.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // The mode is read when the finger lifts, not when the listener was created.
            if (this.adapter.mode == 0) {
                SimpleGreenIME.instance.commitSmiley(this.position);
            } else if (this.adapter.mode == 1) {
                SimpleGreenIME.instance.commitAnimal(this.position);
            } else if (this.adapter.mode == 2) {
                SimpleGreenIME.instance.commitFood(this.position);
            } else if (this.adapter.mode == 3) {
                SimpleGreenIME.instance.commitTransport(this.position);
            } else if (this.adapter.mode == 4) {
                SimpleGreenIME.instance.commitNature(this.position);
            }
        } else if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
        }
        // Returning true for ACTION_DOWN makes the cell own the gesture, so ACTION_UP arrives here
        // even when the finger lifts outside the cell, and that still commits.
        return true;
    }
}
