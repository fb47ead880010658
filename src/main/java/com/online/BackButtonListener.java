/*
 * Forwards clicks on the attached view to the activity's onBackPressed(), so the button behaves
 * like Back.
 */
package com.online;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final ListThemeActivityGreen activity;

    BackButtonListener(ListThemeActivityGreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
