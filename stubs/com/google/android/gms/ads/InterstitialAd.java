/* Stand-in for the Google Mobile Ads SDK's InterstitialAd: a full-screen ad that never loads (ads are not rebuilt; loads report "no ad"). */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports "no ad" (error code 3, no fill) on the main thread, as a failed network load would.
     * Posting matters: the code sets the listener only after calling loadAd.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(3);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is ever loaded, so nothing is shown. */
    public void show() {
    }
}
