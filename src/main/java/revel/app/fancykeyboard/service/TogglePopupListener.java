/*
 * Click handler that opens or closes the keyboard's menu popup, with popupOpen holding the state
 * between taps. Each tap first leaves search mode, hides the search bar and panel, and empties the
 * popup layout. If the popup is open, it fades the menu out, leaves editor mode and shows the key
 * view. Otherwise it opens the menu popup and marks the menu as shown.
 */
package revel.app.fancykeyboard.service;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

class TogglePopupListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    TogglePopupListener(SimpleGreenIME simpleGreenIME) {
        this.ime = simpleGreenIME;
    }

    @Override
    public void onClick(View v) {
        ime.popupActive = false;
        SimpleGreenIME.searchMode = false;
        AppSettings.popupToggled = true;
        SimpleGreenIME.searchBar.setVisibility(View.GONE);
        ime.searchPanel.setVisibility(View.GONE);
        if (ime.popupLayout.getVisibility() == View.VISIBLE) {
            ime.popupLayout.setVisibility(View.GONE);
        }
        ime.popupLayout.removeAllViews();
        if (ime.popupOpen) {
            if (AppSettings.editorMode) {
                // Leaving the editor layout needs the main keyboard reloaded into currentKeyboard
                // before setKeyboard reads it.
                ime.loadMainKeyboard();
                ime.keyboardView.setKeyboard(ime.currentKeyboard);
                ime.keyboardView.setAnimation(AnimationUtils.loadAnimation(ime.getApplicationContext(), R.anim.fadein));
            }
            ime.popupOpen = false;
            Animation toggleAnimation = AnimationUtils.loadAnimation(ime.getApplicationContext(), R.anim.fadeout_popup);
            // The listener receives this handler, so the fade-out's callbacks can reach the
            // service when the animation runs.
            toggleAnimation.setAnimationListener(new PanelAnimationListener(this));
            ime.menuContainer.startAnimation(toggleAnimation);
            ime.setEditorMode(false);
            // The key view fades in only when no menu is marked as shown.
            if (!ime.menuShown) {
                ime.keyboardView.setAnimation(AnimationUtils.loadAnimation(ime.getApplicationContext(), R.anim.fadein));
            }
            ime.keyboardView.setVisibility(View.VISIBLE);
            ime.keyboardFrame.removeView(ime.contentPanel);
            ime.panelBar.setVisibility(View.GONE);
        } else {
            ime.menuShown = true;
            SimpleGreenIME.menuMode = true;
            ime.showMenuPopup();
            ime.popupOpen = true;
        }
        // This is cleared on both paths, so AppSettings reports editor mode off after every
        // toggle.
        AppSettings.editorMode = false;
    }
}
