package revel.app.fancykeyboard.activity;

import android.util.Log;

/**
 * Only a(int) and d() act, by logging under "TAG Admob"; a(int) includes its int argument. The
 * other callbacks are empty.
 */
class InterstitialAdListener2 extends com.google.android.gms.ads.b_2 {
    final Revel_StartActivity activity;

    InterstitialAdListener2(Revel_StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int i) {
        Log.e("TAG Admob", "The interstitial wasn't loaded yet :" + i);
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
        Log.e("TAG Admob", "The interstitial loaded.");
    }

    @Override
    public void e() {
    }
}
