package revel.app.fancykeyboard.activity;

import android.view.View;

import revel.app.fancykeyboard.R;

/** Switches bottom panel to background picker UI. */
class ShowBackgroundTabListener implements View.OnClickListener {
    final Revel_ImagesActivity activity;

    ShowBackgroundTabListener(Revel_ImagesActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Background tab: show background picker and highlight background tab icon.
        activity.imageLayout.setVisibility(View.VISIBLE);
        // Exactly one of the three panels stays visible; the others use GONE so they take no
        // space.
        activity.fontColorLayout.setVisibility(View.GONE);
        activity.fontSelectLayout.setVisibility(View.GONE);

        // Button icons mirror the panels: only the active tab gets its pressed drawable.
        activity.changeBgColorButton.setBackgroundResource(R.drawable.bgcolor_presed);
        activity.fontButton.setBackgroundResource(R.drawable.preview_font_unpresed);
        activity.colorButton.setBackgroundResource(R.drawable.preview_color_unpresed);
    }
}
