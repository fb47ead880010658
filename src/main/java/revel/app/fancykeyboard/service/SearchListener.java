package revel.app.fancykeyboard.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import revel.app.fancykeyboard.Utility.AppSettings;
import revel.app.fancykeyboard.activity.Revel_SearchGoogleActivityGreen;

/**
 * SearchListener
 * This class is use for search view is hide and show google search based activity.
 * Call when search button is clicked.
 */

class SearchListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    SearchListener(SimpleGreenIME simpleGreenIME) {
        ime = simpleGreenIME;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        SimpleGreenIME.templateLayout.setVisibility(View.GONE);
        // searchOpened is set and the menu hidden even when no search activity is launched.
        SimpleGreenIME.searchOpened = true;
        ime.menuLayout.setVisibility(View.GONE);
        ime.menuVisible = false;
        // While a search is active, no second search activity is started.
        if (!AppSettings.isSearchOpen) {
            Intent intent = new Intent(ime.getApplicationContext(), Revel_SearchGoogleActivityGreen.class);
            // Starting an activity from the input method service requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("fontflg", true);
            ime.startActivity(intent);
        }
    }
}
