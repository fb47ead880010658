/* Stand-in for the Google Mobile Ads SDK's AdSize: banner size constants (ads are not rebuilt; loads report "no ad"). */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
