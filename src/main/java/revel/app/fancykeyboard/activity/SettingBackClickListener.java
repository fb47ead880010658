/*
 * Click handler that passes every click on its view to
 * Revel_SettingKeyboardActivity.onBackPressed, so the view acts like the Back key.
 */
package revel.app.fancykeyboard.activity;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final Revel_SettingKeyboardActivity activity;

    SettingBackClickListener(Revel_SettingKeyboardActivity revel_SettingKeyboardActivity) {
        activity = revel_SettingKeyboardActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
