/*
 * Handles the start screen's popup menu by matching each clicked item's title against the
 * activity's menuItems: the first entry shares the app's store link, and the second opens its
 * store page through openUrl.
 */
package revel.app.fancykeyboard.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * The start_menu items have no ids, so they are told apart by their titles, which match
 * Revel_StartActivity.menuItems.
 */
class StartMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final StartMenuClickListener listener;

    StartMenuItemClickListener(StartMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Revel_StartActivity activity = listener.activity;
        String title = item.getTitle().toString();
        if (title.equals(activity.menuItems[0])) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                    + activity.getPackageName());
            // The clicked item's title also serves as the chooser heading.
            activity.startActivity(Intent.createChooser(share, title));
        } else if (title.equals(activity.menuItems[1])) {
            activity.openUrl("market://details?id=" + activity.getPackageName());
        }
        // True is returned for every item, even a title matching neither entry, so the menu treats
        // each click as handled.
        return true;
    }
}
