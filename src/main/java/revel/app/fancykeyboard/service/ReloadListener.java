/*
 * Click handler that has the service reload its keyboard and then marks the service's menu as
 * hidden.
 */
package revel.app.fancykeyboard.service;

import android.view.View;

class ReloadListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    ReloadListener(SimpleGreenIME simpleGreenIME) {
        ime = simpleGreenIME;
    }

    @Override
    public void onClick(View v) {
        ime.reloadKeyboard();
        ime.menuVisible = false;
    }
}
