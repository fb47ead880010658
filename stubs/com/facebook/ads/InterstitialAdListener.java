/* Stand-in for the Audience Network SDK's InterstitialAdListener: interstitial callbacks (ads are not rebuilt; loads report "no ad"). */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onInterstitialDismissed(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onLoggingImpression(Ad ad);
}
