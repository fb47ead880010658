package revel.app.fancykeyboard.activity;

/** Clears progress and keeps portrait mode after the orientation swap. */
class PortraitDoneRunnable implements Runnable {
    final PortraitTabListener portraitListener;

    PortraitDoneRunnable(PortraitTabListener l) {
        portraitListener = l;
    }

    @Override
    public void run() {
        // Posted one second after PortraitRefreshRunnable, this closes the spinner the click
        // showed.
        portraitListener.activity.dismissProgress();
        portraitListener.activity.landscape = false;
    }
}
