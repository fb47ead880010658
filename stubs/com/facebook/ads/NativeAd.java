/* Stand-in for the Audience Network SDK's NativeAd: a native ad that never loads (ads are not rebuilt; loads report "no ad"). */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
            List<View> clickableViews) {
    }
}
