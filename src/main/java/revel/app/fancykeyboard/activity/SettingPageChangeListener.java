/*
 * Keeps the tab bar in step with the pager: when a page is selected, the tab at the same index is
 * selected too.
 */
package revel.app.fancykeyboard.activity;

import android.support.v4.view.ViewPager;

class SettingPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final Revel_SettingKeyboardActivity activity;

    SettingPageChangeListener(Revel_SettingKeyboardActivity revel_SettingKeyboardActivity) {
        activity = revel_SettingKeyboardActivity;
    }

    @Override
    public void onPageSelected(int i) {
        activity.tabHost.setSelectedNavigationItem(i);
    }
}
