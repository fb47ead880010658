/* Stand-in for the Audience Network SDK's AdChoicesView: an empty view (ads are not rebuilt; loads report "no ad"). */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
    }
}
