/*
 * Animation callback that, when an animation bound to it ends, hides and empties the extra layout
 * and hides the overlay layout of the service reached through the owning listener's ime field; the
 * start and repeat callbacks do nothing.
 */
package revel.app.fancykeyboard.service;

import android.view.View;
import android.view.animation.Animation;

/**
 * PanelAnimationListener
 * This class hides the panels once the animation ends.
 */
class PanelAnimationListener implements Animation.AnimationListener {
    final TogglePopupListener owner;

    PanelAnimationListener(TogglePopupListener hideListener) {
        owner = hideListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.ime.extraLayout.setVisibility(View.GONE);
        owner.ime.extraLayout.removeAllViews();
        owner.ime.overlayLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
