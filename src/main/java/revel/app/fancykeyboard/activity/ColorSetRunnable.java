package revel.app.fancykeyboard.activity;

import android.widget.Toast;

/** Dismisses the progress spinner and shows a success toast. */
class ColorSetRunnable implements Runnable {
	final Revel_ImagesActivity activity;
	ColorSetRunnable(Revel_ImagesActivity a) {
		activity = a;
	}
	
	@Override
	public void run() {
		// Hides the progress spinner before confirming success with a short toast.
		activity.dismissProgress();
		Toast.makeText(activity.getApplicationContext(), "Color Successfully Set", Toast.LENGTH_SHORT).show();
	}
}
