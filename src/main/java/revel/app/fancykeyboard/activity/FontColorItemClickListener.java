/*
 * Handles taps on the font color list: position 0 opens the color picker, and any other position
 * applies the preset color at the same index of activity.fontColors.
 */
package revel.app.fancykeyboard.activity;

import android.view.View;
import android.widget.AdapterView;

class FontColorItemClickListener implements AdapterView.OnItemClickListener {
    final Revel_ImagesActivity activity;

    FontColorItemClickListener(Revel_ImagesActivity revel_ImagesActivity) {
        activity = revel_ImagesActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (i == 0) {
            activity.showColorPicker(false, true);
            return;
        }
        activity.textColor = activity.fontColors[i];
        activity.applyTextColor(true);
    }
}
