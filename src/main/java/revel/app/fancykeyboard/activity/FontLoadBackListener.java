/*
 * Back button handler for the font loading screen; a tap calls onBackPressed, the same path as the
 * system Back key.
 */
package revel.app.fancykeyboard.activity;

import android.view.View;

class FontLoadBackListener implements View.OnClickListener {
    final Revel_FontLoadActivity activity;

    FontLoadBackListener(Revel_FontLoadActivity fontLoadActivity) {
        this.activity = fontLoadActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
