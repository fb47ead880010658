package revel.app.fancykeyboard.activity;

/** Refreshes the preview and keeps portrait mode after switching to portrait. */
class PortraitRefreshRunnable implements Runnable {
    final PortraitTabListener portraitListener;

    PortraitRefreshRunnable(PortraitTabListener l) {
        portraitListener = l;
    }

    @Override
    public void run() {
        portraitListener.activity.applyFontsAndColors();
        portraitListener.activity.clearKeyBackground();
        portraitListener.activity.applyKeyBackground();
        // Resets landscape to false after the refresh, in case it changed during the two-second
        // delay.
        portraitListener.activity.landscape = false;
    }
}
