package revel.app.fancykeyboard.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import revel.app.fancykeyboard.Utility.AppSettings;

class SearchCloseClickListener implements View.OnClickListener {
    final Revel_SearchGoogleActivityGreen activity;

    SearchCloseClickListener(Revel_SearchGoogleActivityGreen revel_SearchGoogleActivityGreen) {
        activity = revel_SearchGoogleActivityGreen;
    }

    @Override
    public void onClick(View view) {
        // Cleared before finish so anything reading isSearchOpen sees the search as closed. The
        // soft input is then toggled through the input method service.
        AppSettings.isSearchOpen = false;
        activity.finish();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
