/*
 * Native-ad callback for the dictionary screen: when a load finishes it hands the ad back to the
 * activity for binding, and on failure it only logs the SDK's error message. Clicks, impressions
 * and media downloads are ignored.
 */
package revel.app.fancykeyboard.activity;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class DictionaryAdListener implements NativeAdListener {
    final Revel_DictionaryActivity activity;

    DictionaryAdListener(Revel_DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Binds only when the loaded ad is the very object the activity holds now, so a callback
        // for an ad the activity has since replaced is dropped.
        if (this.activity.nativeAd != null && this.activity.nativeAd == ad) {
            this.activity.bindNativeAd(this.activity.nativeAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("FB Ad TAG", "The native wasn't loaded yet, Error Code : " + adError.getErrorMessage());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
