package revel.app.fancykeyboard.activity;

/** Reloads key background and applies current font colors. */
class RefreshViewsRunnable implements Runnable {
	final Revel_ImagesActivity activity;
	RefreshViewsRunnable(Revel_ImagesActivity a) {
		activity = a;
	}
	
	@Override
	public void run() {
		// Same order as ReloadViewsRunnable: clear, reload the background, then apply fonts and
		// colors.
		activity.clearKeyBackground();
		activity.applyKeyBackground();
		activity.applyFontsAndColors();
	}
}
