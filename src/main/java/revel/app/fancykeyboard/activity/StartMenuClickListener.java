/*
 * Click handler for the start screen's more button that shows a popup menu from start_menu,
 * anchored to moreMenuButton.
 */
package revel.app.fancykeyboard.activity;

import android.view.View;
import android.widget.PopupMenu;

import revel.app.fancykeyboard.R;

class StartMenuClickListener implements View.OnClickListener {
    final Revel_StartActivity activity;

    StartMenuClickListener(Revel_StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PopupMenu menu = new PopupMenu(activity, this.activity.moreMenuButton);
        menu.getMenuInflater().inflate(R.menu.start_menu, menu.getMenu());
        // StartMenuItemClickListener is given this listener rather than the activity.
        menu.setOnMenuItemClickListener(new StartMenuItemClickListener(this));
        menu.show();
    }
}
