/*
 * Shows the font-selection panel of the bottom area and hides the image and font-color panels, so
 * one of the three is visible. The three tab buttons get backgrounds to match, with only the font
 * button drawn as pressed.
 */
package revel.app.fancykeyboard.activity;

import android.view.View;

import revel.app.fancykeyboard.R;

/** Switches bottom panel to font-selection UI. */
class ShowFontTabListener implements View.OnClickListener {
    final Revel_ImagesActivity activity;

    ShowFontTabListener(Revel_ImagesActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Font tab: show typeface list and highlight font-menu button.
        activity.imageLayout.setVisibility(View.GONE);
        activity.fontColorLayout.setVisibility(View.GONE);
        activity.fontSelectLayout.setVisibility(View.VISIBLE);

        activity.changeBgColorButton.setBackgroundResource(R.drawable.bgcolor_unpresed);
        activity.fontButton.setBackgroundResource(R.drawable.preview_font_presed);
        activity.colorButton.setBackgroundResource(R.drawable.preview_color_unpresed);
    }
}
