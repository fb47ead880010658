/*
 * Runnable posted 3 s after a grid colour pick: it dismisses the activity's progress indicator and
 * shows a short toast confirming that the background colour was set.
 */
package revel.app.fancykeyboard.activity;

import android.widget.Toast;

class ColorToastTask implements Runnable {
    final ColorItemClickListener listener;

    ColorToastTask(ColorItemClickListener colorItemClickListenerVar) {
        this.listener = colorItemClickListenerVar;
    }

    @Override
    public void run() {
        this.listener.activity.dismissProgress();
        Toast.makeText(this.listener.activity.getApplicationContext(), "Background Color Successfully Set", Toast.LENGTH_SHORT).show();
    }
}
