/*
 * Back button handler for the built-in theme screen; a tap calls onBackPressed, the same path as
 * the system Back key.
 */
package revel.app.fancykeyboard.activity;

import android.view.View;

class SingleThemeBackListener implements View.OnClickListener {
    final Revel_SingleThemeApplyActivity activity;

    SingleThemeBackListener(Revel_SingleThemeApplyActivity singleThemeApplyActivity) {
        this.activity = singleThemeApplyActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
