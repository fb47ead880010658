/*
 * Click handler that opens the keyboard settings screen with "backflg" set to true, marks the menu
 * closed, and then empties the menu container.
 */
package revel.app.fancykeyboard.service;

import android.content.Intent;
import android.view.View;

import revel.app.fancykeyboard.activity.Revel_SettingKeyboardActivity;

class OpenSettingsListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    OpenSettingsListener(SimpleGreenIME simpleGreenIME) {
        this.ime = simpleGreenIME;
    }

    @Override
    public void onClick(View view) {
        ime.menuShown = false;
        Intent intent = new Intent(ime.getApplicationContext(), Revel_SettingKeyboardActivity.class);
        // NEW_TASK is required because the activity is started from a service context rather than
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("backflg", true);
        ime.startActivity(intent);
        ime.menuContainer.removeAllViews();
    }
}
