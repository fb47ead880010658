/* Stand-in for the Audience Network SDK's NativeAdListener: native ad callbacks (ads are not rebuilt; loads report "no ad"). */
package com.facebook.ads;

public interface NativeAdListener {
    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
