/*
 * Runs 2 s after a picker colour is saved and redraws the keyboard preview. It sets the layout
 * weights for the current orientation, reapplies fonts and colours, and clears the key backgrounds
 * before reapplying them.
 */
package revel.app.fancykeyboard.activity;

class KeyboardRefreshTask implements Runnable {
    final KeyboardColorPickerCallback listener;

    KeyboardRefreshTask(KeyboardColorPickerCallback colorPickerCallbackVar) {
        this.listener = colorPickerCallbackVar;
    }

    @Override
    public void run() {
        this.listener.activity.updateLayoutWeights(this.listener.activity.landscape);
        this.listener.activity.applyFontsAndColors();
        this.listener.activity.clearKeyBackground();
        this.listener.activity.applyKeyBackground();
    }
}
