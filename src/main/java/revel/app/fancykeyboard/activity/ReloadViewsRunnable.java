package revel.app.fancykeyboard.activity;

/** Reloads the key background, then re-applies fonts and colors. */
class ReloadViewsRunnable implements Runnable {
	final Revel_ImagesActivity activity;
	ReloadViewsRunnable(Revel_ImagesActivity a) {
		activity = a;
	}
	
	@Override
	public void run() {
		// Unlike RefreshAllRunnable, the background reloads before fonts and colors are applied.
		activity.clearKeyBackground();
		activity.applyKeyBackground();
		activity.applyFontsAndColors();
	}
}
