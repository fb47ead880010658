/*
 * Drives the repeated click for RepeatTouchListener, sharing its handler, interval, view and click
 * listener.
 */
package revel.app.fancykeyboard.receivers;

class RepeatRunnable implements Runnable {
    final RepeatTouchListener touchListener;

    RepeatRunnable(RepeatTouchListener repeatTouchListener) {
        touchListener = repeatTouchListener;
    }

    @Override
    public void run() {
        // Reposting before onClick keeps the repeat going every interval milliseconds until
        // removeCallbacks stops it.
        touchListener.handler.postDelayed(this, touchListener.interval);
        touchListener.clickListener.onClick(touchListener.touchedView);
    }
}
