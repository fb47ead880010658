/*
 * Click handler that opens the theme list with "fromKbd" set to true, marks the menu closed, and
 * empties the menu container after the launch.
 */
package revel.app.fancykeyboard.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.online.ListThemeActivityGreen;

class OpenThemeListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    OpenThemeListener(SimpleGreenIME simpleGreenIME) {
        this.ime = simpleGreenIME;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        ime.menuShown = false;
        Intent intent = new Intent(ime.getApplicationContext(), ListThemeActivityGreen.class);
        intent.putExtra("fromKbd", true);
        // NEW_TASK is required to start an activity from the service's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ime.startActivity(intent);
        ime.menuContainer.removeAllViews();
    }
}
