package revel.app.fancykeyboard.activity;

/** Dismisses the progress indicator. */
class ResetPreviewRunnable implements Runnable {
	final Revel_ImagesActivity activity;
	ResetPreviewRunnable(Revel_ImagesActivity a) {
		activity = a;
	}
	
	@Override
	public void run() {
		// Same as UpdatePreviewRunnable: only the progress indicator is hidden.
		activity.dismissProgress();
	}
}
