/* Stand-in for the Audience Network SDK's NativeAdBase: a native ad with no content (ads are not rebuilt; loads report "no ad"). */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    private NativeAdListener adListener;

    NativeAdBase() {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports "no ad" to the listener on the main thread, as a failed network load would. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onError(this, new AdError("no ad: stand-in"));
            }
        });
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
