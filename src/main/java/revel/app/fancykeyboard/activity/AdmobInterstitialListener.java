package revel.app.fancykeyboard.activity;

import android.util.Log;

/**
 * Only onAdFailedToLoad(int) and onAdLoaded() act, by logging under "TAG Admob"; onAdFailedToLoad(int) includes its int argument. The
 * other callbacks are empty.
 */
class AdmobInterstitialListener extends com.google.android.gms.ads.AdListener {
    final Revel_StartActivity activity;

    AdmobInterstitialListener(Revel_StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("TAG Admob", "The interstitial wasn't loaded yet :" + i);
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG Admob", "The interstitial loaded.");
    }

    @Override
    public void onAdOpened() {
    }
}
