/*
 * Click handler for category tabs: it resets the tabs, then selects the category numbered by the
 * clicked view's string tag.
 */
package revel.app.fancykeyboard.service;

import android.view.View;

class TabSelectListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    TabSelectListener(SimpleGreenIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        this.ime.resetTabs();
        this.ime.selectCategory(Integer.parseInt((String)v.getTag()), 0);
    }
}
