/*
 * Click handler that rebuilds the content panel for the category in the clicked view's tag,
 * starting from an empty item list.
 */
package revel.app.fancykeyboard.service;

import android.view.View;

import java.util.ArrayList;

class RefreshSuggestionsListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    RefreshSuggestionsListener(SimpleGreenIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        this.ime.panelItems = new ArrayList<>();
        // The panel is detached before it is rebuilt and re-added last, so it appears in the frame
        // only once.
        this.ime.keyboardFrame.removeView(this.ime.contentPanel);
        this.ime.selectCategory(Integer.parseInt((String)v.getTag()), 0);
        this.ime.buildPanel();
        this.ime.keyboardFrame.addView(this.ime.contentPanel);
    }
}
