/* Stand-in for the Google Mobile Ads SDK's AdRequest: an empty request (ads are not rebuilt; loads report "no ad"). */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
