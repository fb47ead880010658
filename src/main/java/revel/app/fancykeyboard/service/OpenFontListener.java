/*
 * Click handler that opens the font screen from the keyboard: it marks the menu closed and starts
 * Revel_FontLoadActivity with "fontflg" set to true.
 */
package revel.app.fancykeyboard.service;

import android.content.Intent;
import android.view.View;

import revel.app.fancykeyboard.activity.Revel_FontLoadActivity;

class OpenFontListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    OpenFontListener(SimpleGreenIME simpleGreenIME) {
        this.ime = simpleGreenIME;
    }

    @Override
    public void onClick(View view) {
        ime.menuShown = false;
        Intent intent = new Intent(ime.getApplicationContext(), Revel_FontLoadActivity.class);
        // A service has no task of its own, so NEW_TASK is required to start an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("fontflg", true);
        ime.startActivity(intent);
    }
}
