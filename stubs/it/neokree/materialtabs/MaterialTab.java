/* Small replacement for the neokree MaterialTabs library's MaterialTab (not served by any registry):
   one tab of a MaterialTabHost, shown as a text label. */
package it.neokree.materialtabs;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Holds a centred single-line TextView label that the host numbers and recolours through
 * setSelected, switching between fixed selected and unselected text and background colours.
 */
public class MaterialTab {
    private static final int SELECTED_TEXT = 0xFFFFFFFF;
    private static final int UNSELECTED_TEXT = 0x99FFFFFF;
    private static final int SELECTED_BACKGROUND = 0xFF303F9F;
    private static final int UNSELECTED_BACKGROUND = 0xFF3F51B5;

    private final TextView view;
    private MaterialTabListener listener;
    private int position;

    MaterialTab(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        setSelected(false);
    }

    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener tabListener) {
        listener = tabListener;
        return this;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int newPosition) {
        position = newPosition;
    }

    TextView getView() {
        return view;
    }

    MaterialTabListener getTabListener() {
        return listener;
    }

    void setSelected(boolean selected) {
        view.setTextColor(selected ? SELECTED_TEXT : UNSELECTED_TEXT);
        view.setBackgroundColor(selected ? SELECTED_BACKGROUND : UNSELECTED_BACKGROUND);
    }
}
