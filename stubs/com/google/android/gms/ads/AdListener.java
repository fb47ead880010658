/* Stand-in for the Google Mobile Ads SDK's AdListener: ad callbacks, all empty by default (ads are not rebuilt; loads report "no ad"). */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
