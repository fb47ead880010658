/*
 * Native ad callbacks for Revel_SettingKeyboardActivity: errors are logged, a loaded ad is shown,
 * and click, impression and media events are ignored.
 */
package revel.app.fancykeyboard.activity;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class SettingAdListener implements NativeAdListener {
    final Revel_SettingKeyboardActivity activity;

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    SettingAdListener(Revel_SettingKeyboardActivity revel_SettingKeyboardActivity) {
        activity = revel_SettingKeyboardActivity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("The native wasn't loaded yet, Error Code : ");
        stringBuilder.append(adError.getErrorMessage());
        Log.e("FB Ad TAG", stringBuilder.toString());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The reference check drops callbacks for an ad the activity no longer holds, so only its
        // current nativeAd is populated.
        if (activity.nativeAd != null && activity.nativeAd == ad) {
            activity.populateNativeAd(activity.nativeAd);
        }
    }
}
