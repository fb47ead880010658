package revel.app.fancykeyboard.activity;

/**
 * Runs 3000 ms after the orientation click. It hides the progress and leaves landscape set.
 */
class DelayedRefreshTask implements Runnable {
    final PortraitButtonListener owner;

    DelayedRefreshTask(PortraitButtonListener portraitButtonListener) {
        owner = portraitButtonListener;
    }

    @Override
    public void run() {
        owner.activity.dismissProgress();
        owner.activity.landscape = true;
    }
}
