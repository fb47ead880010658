/* Stand-in for the Audience Network SDK's AdSize: banner size constants (ads are not rebuilt; loads report "no ad"). */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
