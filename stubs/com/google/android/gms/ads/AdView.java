/* Stand-in for the Google Mobile Ads SDK's AdView: a banner that shows nothing (ads are not rebuilt; loads report "no ad"). */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** The code sets no listener on banners, so "no ad" has no one to go to. */
    public void loadAd(AdRequest adRequest) {
    }
}
