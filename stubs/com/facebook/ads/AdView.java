/* Stand-in for the Audience Network SDK's AdView: a banner that shows nothing (ads are not rebuilt; loads report "no ad"). */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** The code sets no listener on banners, so "no ad" has no one to go to. */
    public void loadAd() {
    }
}
