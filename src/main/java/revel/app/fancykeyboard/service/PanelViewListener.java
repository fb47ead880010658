/*
 * Click handler that flips the keyboard service between its key view and a second panel, with the
 * service's panelOpen flag choosing the direction. Closing resets the panel flags, shows the
 * keyboard with a fade-in and rebuilds it once if AppSettings.keyboardChanged was set. Opening
 * calls initSecondPanel, hides the keyboard, sizes the container to the keyboard height plus the
 * suggestion bar and adds the second panel into it. Both paths first hide the menu and template
 * layouts, empty the container, and detach the floating, overlay and popup views while hiding the
 * options and extra layouts.
 */
package revel.app.fancykeyboard.service;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import revel.app.fancykeyboard.R;
import revel.app.fancykeyboard.Utility.AppSettings;

/**
 * PanelViewListener
 * This class switches between the keyboard and the second panel.
 */

class PanelViewListener implements View.OnClickListener {
    final SimpleGreenIME ime;

    PanelViewListener(SimpleGreenIME simpleGreenIME) {
        ime = simpleGreenIME;
    }

    /**
     * Panel view click call back
     * @param v the clicked view
     */
    @Override
    @SuppressLint("ResourceType")
    public void onClick(View v) {
        ime.menuLayout.setVisibility(View.GONE);

        // Emptying the container before the branch means the close path never leaves the panel
        // attached.
        ime.panelContainer.removeView(ime.secondPanel);
        ime.panelContainer.removeAllViews();
        SimpleGreenIME.templateLayout.setVisibility(View.GONE);

        // Each branch sets panelOpen to the opposite of its current value, so repeated clicks
        // alternate between panel and keyboard.
        if (ime.panelOpen) {

            ime.panelOpen = false;
            ime.panelMode = false;
            ime.menuVisible = false;

            if (ime.overlayLayout.getVisibility() == View.VISIBLE) {
                ime.overlayLayout.setVisibility(View.GONE);
            }

            // Detaching these from the root layout keeps none of them lying over the keyboard or
            // the panel.
            ime.rootLayout.removeView(ime.floatingView);
            ime.rootLayout.removeView(ime.overlayView);
            ime.rootLayout.removeView(ime.popupView);

            ime.optionsLayout.setVisibility(View.GONE);
            ime.extraLayout.setVisibility(View.GONE);

            ime.keyboardView.setVisibility(View.VISIBLE);
            try {
                if (ime.panelContainer != null) {
                    ime.panelContainer.removeAllViews();
                }
            } catch (Exception e) {
            }
            ime.panelContainer.setVisibility(View.GONE);

            ime.keyboardView.setAnimation(AnimationUtils.loadAnimation(ime.getApplicationContext(), R.anim.fadein));
            // The flag is cleared before the rebuild, so one change leads to one rebuild, and the
            // new keyboard is then attached to the view.
            if (AppSettings.keyboardChanged) {
                AppSettings.keyboardChanged = false;
                ime.buildKeyboard();
                ime.keyboardView.setKeyboard(ime.keyboard);
            }

        } else {

            ime.panelOpen = true;
            ime.menuVisible = false;
            ime.panelMode = true;
            // This shared flag is set here but the close branch above leaves it as it is.
            AppSettings.panelOpened = true;

            // Builds secondPanel before it is added to the container further down.
            ime.initSecondPanel();
            ime.keyboardView.setVisibility(View.GONE);

            if (ime.overlayLayout.getVisibility() == View.VISIBLE) {
                ime.overlayLayout.setVisibility(View.GONE);
            }

            ime.rootLayout.removeView(ime.floatingView);
            ime.rootLayout.removeView(ime.overlayView);
            ime.rootLayout.removeView(ime.popupView);
            ime.optionsLayout.setVisibility(View.GONE);
            ime.extraLayout.setVisibility(View.GONE);

            ime.panelContainer.setVisibility(View.VISIBLE);
            try {
                if (ime.panelContainer != null) {
                    ime.panelContainer.removeView(ime.secondPanel);
                    ime.panelContainer.removeAllViews();
                }
            } catch (Exception e) {
            }

            //panel height follows the keyboard view
            ime.panelContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ime.keyboardView.getHeight() + ime.suggestionBarHeight));
            // The container height set above is keyboardView.getHeight() plus suggestionBarHeight,
            // e.g. 540 + 100 = 640 px; getHeight still reports the last laid-out height even
            // though the keyboard was just set to GONE. A null secondPanel leaves the container
            // visible but empty.
            if (ime.secondPanel != null) {
                ime.panelContainer.setAnimation(AnimationUtils.loadAnimation(ime.getApplicationContext(), android.R.anim.fade_in));

                //add the second panel
                try {
                    if (ime.panelContainer != null) {
                        // Emptying again just before adding gives addView a container with no
                        // children.
                        ime.panelContainer.removeView(ime.secondPanel);
                        ime.panelContainer.removeAllViews();
                    }
                } catch (Exception e) {
                }
                try {
                    // addView throws if secondPanel still has another parent; that exception is
                    // swallowed and the container then stays empty.
                    ime.panelContainer.addView(ime.secondPanel);
                } catch (Exception e2) {
                }

            }
        }
    }
}
