/*
 * Final step of the landscape switch, run after a delay: hides the progress indicator and keeps
 * landscape set.
 */
package revel.app.fancykeyboard.activity;

class LandscapeDoneRunnable implements Runnable {
    final LandscapeTabListener owner;

    LandscapeDoneRunnable(LandscapeTabListener landscapeTab) {
        owner = landscapeTab;
    }

    @Override
    public void run() {
        owner.activity.dismissProgress();
        owner.activity.landscape = true;
    }
}
