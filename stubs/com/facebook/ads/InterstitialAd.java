/* Stand-in for the Audience Network SDK's InterstitialAd: a full-screen ad that never loads (ads are not rebuilt; loads report "no ad"). */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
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

    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing is ever loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }
}
