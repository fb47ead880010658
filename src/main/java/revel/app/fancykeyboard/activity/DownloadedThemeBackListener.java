package revel.app.fancykeyboard.activity;

import android.view.View;

class DownloadedThemeBackListener implements View.OnClickListener {
    final Revel_DownloadedSingle_ThemeApplyActivity activity;

    DownloadedThemeBackListener(Revel_DownloadedSingle_ThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The layout's back button behaves the same as the system back key.
        this.activity.onBackPressed();
    }
}
