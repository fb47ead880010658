/*
 * Click handler for switch tabs: it resets the switch tabs, then selects the category numbered by
 * the clicked view's string tag.
 */
package revel.app.fancykeyboard.service;

import android.view.View;

class TabSwitchListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    TabSwitchListener(SimpleGreenIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        this.ime.resetSwitchTabs();
        this.ime.selectCategory(Integer.parseInt((String)v.getTag()), 0);
    }
}
