/*
 * Repeats a click while a view is held down. Touch-down fires one click at once and schedules
 * RepeatRunnable after initialDelay. That runnable then reposts itself every interval
 * milliseconds. Touch-up or cancel removes it. touchedView and the handler are shared with the
 * runnable.
 */
package revel.app.fancykeyboard.receivers;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatTouchListener implements View.OnTouchListener {
    /**
     * The no-argument Handler uses the looper of the thread that constructs this listener, so the
     * runnable's clicks run on that thread.
     */
    Handler handler = new Handler();
    View touchedView;
    final View.OnClickListener clickListener;
    final int interval;
    private int initialDelay;
    private  Runnable repeatRunnable = new RepeatRunnable(RepeatTouchListener.this);
    public RepeatTouchListener(int initialDelay, int interval, View.OnClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("null runnable");
        } else if (interval < 0 || initialDelay < 0) {
            throw new IllegalArgumentException("negative interval");
        } else {
            this.initialDelay = initialDelay;
            this.interval = interval;
            this.clickListener = clickListener;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
         switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing any pending runnable first means a new press never leaves two repeat
                // chains running.
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, initialDelay);
                touchedView = view;
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeatRunnable);
                touchedView = null;
                return true;
            // Other actions, such as moves, return false and leave the repeat running.
            default:
                return false;
        }
    }
}
