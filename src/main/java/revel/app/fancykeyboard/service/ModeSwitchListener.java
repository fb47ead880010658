/*
 * Click handler for mode tabs: it resets the mode tabs, then selects the category numbered by the
 * clicked view's string tag.
 */
package revel.app.fancykeyboard.service;

import android.view.View;

class ModeSwitchListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    ModeSwitchListener(SimpleGreenIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        this.ime.resetModeTabs();
        this.ime.selectCategory(Integer.parseInt((String)v.getTag()), 0);
    }
}
