package com.online;

import android.view.View;

/**
 * Keeps the fragment it was created for, but never reads it.
 */
class ThemeButtonListener implements View.OnClickListener {

    final OfflineThemeFragment fragment;

    ThemeButtonListener(OfflineThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the selected-theme button are ignored.
    }
}
