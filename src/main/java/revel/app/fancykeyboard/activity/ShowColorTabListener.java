/*
 * Shows the font-color panel of the bottom area and hides the image and font-selection panels, so
 * one of the three is visible. The three tab buttons get backgrounds to match, with only the color
 * button drawn as pressed.
 */
package revel.app.fancykeyboard.activity;

import android.view.View;

import revel.app.fancykeyboard.R;

/** Switches bottom panel to font-color picker UI. */
class ShowColorTabListener implements View.OnClickListener {
    final Revel_ImagesActivity activity;

    ShowColorTabListener(Revel_ImagesActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Text-color tab: show color grid and highlight color-menu button.
        activity.imageLayout.setVisibility(View.GONE);
        activity.fontColorLayout.setVisibility(View.VISIBLE);
        activity.fontSelectLayout.setVisibility(View.GONE);

        activity.changeBgColorButton.setBackgroundResource(R.drawable.bgcolor_unpresed);
        activity.fontButton.setBackgroundResource(R.drawable.preview_font_unpresed);
        activity.colorButton.setBackgroundResource(R.drawable.preview_color_presed);
    }
}
