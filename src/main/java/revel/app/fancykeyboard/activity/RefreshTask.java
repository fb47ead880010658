/*
 * Runs 2 s after a grid colour is saved and redraws the preview. It sets the layout weights for
 * the current orientation, reapplies fonts and colours, and clears the key backgrounds before
 * reapplying them.
 */
package revel.app.fancykeyboard.activity;

class RefreshTask implements Runnable {
    final ColorItemClickListener listener;

    RefreshTask(ColorItemClickListener colorItemClickListenerVar) {
        this.listener = colorItemClickListenerVar;
    }

    @Override
    public void run() {
        this.listener.activity.updateLayoutWeights(this.listener.activity.landscape);
        this.listener.activity.applyFontsAndColors();
        this.listener.activity.clearKeyBackground();
        this.listener.activity.applyKeyBackground();
    }
}
