/*
 * Runnable that only closes the images screen's progress indicator by calling dismissProgress on
 * the activity.
 */
package revel.app.fancykeyboard.activity;

class ImagesUpdateRunnable implements Runnable {
    final Revel_ImagesActivity activity;

    ImagesUpdateRunnable(Revel_ImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.dismissProgress();
    }
}
