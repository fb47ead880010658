package revel.app.fancykeyboard.service;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

/**
 * PanelToggleListener
 * This is class use for switching between the keyboard and the theme panel.
 */
class PanelToggleListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    PanelToggleListener(SimpleGreenIME simpleGreenIME) {
        ime = simpleGreenIME;
    }

    @Override
    @SuppressLint("ResourceType")
    public void onClick(View v) {
        Log.println(Log.ASSERT, "ad", "ad");
        SimpleGreenIME.templateLayout.setVisibility(View.GONE);
        // Shift is reset on every toggle, so the keyboard comes back unshifted.
        AppSettings.shiftState = false;
        ime.updateShiftState();
        ime.menuLayout.setVisibility(View.GONE);


        //if panel is open
        if (ime.panelOpen) {
            // mark panel as closed
            ime.panelOpen = false;
            ime.panelMode = false;
            ime.menuVisible = false;

            if (ime.overlayLayout.getVisibility() == View.VISIBLE) {
                ime.overlayLayout.setVisibility(View.GONE);
            }
            // removeView does nothing for a view that is not a child, so these calls are harmless
            // when the views are absent.
            ime.rootLayout.removeView(ime.floatingView);
            ime.rootLayout.removeView(ime.overlayView);
            ime.rootLayout.removeView(ime.popupView);
            ime.optionsLayout.setVisibility(View.GONE);
            ime.extraLayout.setVisibility(View.GONE);

            // show keyboard view and hide panel
            ime.keyboardView.setVisibility(View.VISIBLE);
            ime.panelContainer.setVisibility(View.GONE);

            ime.keyboardView.setAnimation(AnimationUtils.loadAnimation(ime.getApplicationContext(), R.anim.fadein));
            // The keyboard is rebuilt only when closing the panel, and only once per change.
            if (AppSettings.keyboardChanged) {
                AppSettings.keyboardChanged = false;
                ime.buildKeyboard();
                ime.keyboardView.setKeyboard(ime.keyboard);
            }

            // panel is not open
        } else {
            ime.panelOpen = true;
            ime.menuVisible = false;
            ime.panelMode = true;
            // Set true here and never cleared by this class.
            AppSettings.panelOpened = true;

            // Builds themePanel before it is added below.
            ime.initThemePanel();

            //set keyboard view is invisible
            ime.keyboardView.setVisibility(View.GONE);
            if (ime.overlayLayout.getVisibility() == View.VISIBLE) {
                ime.overlayLayout.setVisibility(View.GONE);
            }
            ime.rootLayout.removeView(ime.floatingView);
            ime.rootLayout.removeView(ime.overlayView);
            ime.rootLayout.removeView(ime.popupView);
            ime.optionsLayout.setVisibility(View.GONE);
            ime.extraLayout.setVisibility(View.GONE);

            //set panel view is visible
            ime.panelContainer.setVisibility(View.VISIBLE);
            try {
                if (ime.panelContainer != null) {
                    // The container is emptied first, because a view that still has a parent
                    // cannot be added again.
                    ime.panelContainer.removeAllViews();
                }
            } catch (Exception e) {
            }

            //panel height follows the keyboard view
            ime.panelContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ime.keyboardView.getHeight() + ime.suggestionBarHeight));

            // The container was sized above to the keyboard height plus suggestionBarHeight, e.g.
            // 600 + 120 = 720 px, at full width. A null themePanel leaves it visible but
            // empty.
            if (ime.themePanel != null) {
                ime.panelContainer.setAnimation(AnimationUtils.loadAnimation(ime.getApplicationContext(), android.R.anim.fade_in));
                ime.panelContainer.addView(ime.themePanel);
            }
        }
    }
}
