/* Small replacement for the neokree MaterialTabs library's MaterialTabHost (not served by any registry):
   a horizontal row of equal-width tabs; tapping one selects it and tells the tabs' listeners. */
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selectedPosition;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext());
    }

    public void addTab(final MaterialTab tab) {
        tab.setPosition(tabs.size());
        tab.setSelected(tab.getPosition() == selectedPosition);
        tabs.add(tab);
        tab.getView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(tab);
            }
        });
        addView(tab.getView(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /** Marks the tab at position as selected without calling any listener (the tab may be added later). */
    public void setSelectedNavigationItem(int position) {
        selectedPosition = position;
        for (MaterialTab tab : tabs) {
            tab.setSelected(tab.getPosition() == position);
        }
    }

    private void onTabClicked(MaterialTab tab) {
        MaterialTabListener listener = tab.getTabListener();
        if (tab.getPosition() == selectedPosition) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        int previous = selectedPosition;
        setSelectedNavigationItem(tab.getPosition());
        if (previous >= 0 && previous < tabs.size()) {
            MaterialTab old = tabs.get(previous);
            if (old.getTabListener() != null) {
                old.getTabListener().onTabUnselected(old);
            }
        }
        if (listener != null) {
            listener.onTabSelected(tab);
        }
    }
}
