/*
 * Asks the held horizontal list view to lay itself out again whenever it runs.
 */
package revel.app.fancykeyboard.Utility;

class LayoutRunnable implements Runnable {

    final HorizontalListView listView;

    LayoutRunnable(final HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
