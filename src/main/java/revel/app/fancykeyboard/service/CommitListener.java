package revel.app.fancykeyboard.service;

import android.view.View;

/**
 * CommitListener
 * This class is listening the commit button click
 */
class CommitListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    CommitListener(SimpleGreenIME simpleGreenIME) {
        ime = simpleGreenIME;
    }

    /**
     * commit button click callback
     *
     * @param v the clicked view
     */
    @Override
    public void onClick(View v) {
        // All commit handling lives in commitInput; this listener only forwards the click.
        ime.commitInput();
    }
}
