/*
 * Runnable that redraws the images screen preview in a fixed order: fonts and colors first, then
 * the key background is cleared and applied again.
 */
package revel.app.fancykeyboard.activity;

class ImagesRefreshRunnable implements Runnable {
    final Revel_ImagesActivity activity;

    ImagesRefreshRunnable(Revel_ImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.applyFontsAndColors();
        this.activity.clearKeyBackground();
        this.activity.applyKeyBackground();
    }
}
