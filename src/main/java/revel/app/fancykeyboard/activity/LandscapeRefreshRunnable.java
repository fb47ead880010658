/*
 * Re-renders the keyboard preview through the activity held by a LandscapeTabListener (fonts and
 * colors, then the key background), then marks that activity as in landscape mode.
 */
package revel.app.fancykeyboard.activity;

/** Refreshes the preview and marks landscape mode. */
class LandscapeRefreshRunnable implements Runnable {
    final LandscapeTabListener landscapeTab;

    LandscapeRefreshRunnable(LandscapeTabListener l) {
        landscapeTab = l;
    }

    @Override
    public void run() {
        landscapeTab.activity.applyFontsAndColors();
        landscapeTab.activity.clearKeyBackground();
        landscapeTab.activity.applyKeyBackground();
        landscapeTab.activity.landscape = true;
    }
}
