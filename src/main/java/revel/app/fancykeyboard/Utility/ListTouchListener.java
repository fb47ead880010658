/*
 * Sends every touch on the view it is attached to into the list view's gesture detector, and
 * returns the detector's result as whether the event was consumed.
 */
package revel.app.fancykeyboard.Utility;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {

    final HorizontalListView listView;

    ListTouchListener(final HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        return listView.gestureDetector.onTouchEvent(event);
    }
}
