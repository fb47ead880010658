/*
 * Click handler for layout tabs: it resets the layout tabs, then selects the category numbered by
 * the clicked view's string tag.
 */
package revel.app.fancykeyboard.service;

import android.view.View;

class LayoutSwitchListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    LayoutSwitchListener(SimpleGreenIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        this.ime.resetLayoutTabs();
        this.ime.selectCategory(Integer.parseInt((String)v.getTag()), 0);
    }
}
