package revel.app.fancykeyboard.activity;

/** Dismisses the progress indicator. */
class RefreshViewsDoneRunnable implements Runnable {
	final Revel_ImagesActivity activity;
	RefreshViewsDoneRunnable(Revel_ImagesActivity a) {
		activity = a;
	}
	
	@Override
	public void run() {
		// Same as ReloadViewsDoneRunnable: only the progress indicator is hidden.
		activity.dismissProgress();
	}
}
