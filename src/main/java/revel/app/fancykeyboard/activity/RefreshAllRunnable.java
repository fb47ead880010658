/*
 * Redraws the preview: fonts and colors first, then the key background is cleared and applied
 * again.
 */
package revel.app.fancykeyboard.activity;

/** Re-applies fonts/colors and reloads the key background. */
class RefreshAllRunnable implements Runnable {
	final Revel_ImagesActivity activity;
	RefreshAllRunnable(Revel_ImagesActivity a) {
		activity = a;
	}
	
	@Override
	public void run() {
		activity.applyFontsAndColors();
		activity.clearKeyBackground();
		activity.applyKeyBackground();
	}
}
