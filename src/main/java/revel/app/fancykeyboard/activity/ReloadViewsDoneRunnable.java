/*
 * Hides the activity's progress indicator when run and changes nothing else.
 */
package revel.app.fancykeyboard.activity;

/** Dismisses the progress indicator. */
class ReloadViewsDoneRunnable implements Runnable {
	final Revel_ImagesActivity activity;
	ReloadViewsDoneRunnable(Revel_ImagesActivity a) {
		activity = a;
	}
	
	@Override
	public void run() {
		activity.dismissProgress();
	}
}
