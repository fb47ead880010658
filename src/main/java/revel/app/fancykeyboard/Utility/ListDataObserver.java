/*
 * Passes adapter dataset events on to the list view. Both handlers clear hasNotified, reset the
 * selection, then invalidate and request layout. Only onChanged sets dataChanged, and only
 * onInvalidated calls reset.
 */
package revel.app.fancykeyboard.Utility;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {

    final HorizontalListView listView;

    ListDataObserver(final HorizontalListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.dataChanged = true;
        listView.hasNotified = false;
        listView.resetSelection();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.hasNotified = false;
        listView.resetSelection();
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
