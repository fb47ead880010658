/* Stand-in for the Audience Network SDK's AdSettings: test-device registration does nothing (ads are not rebuilt; loads report "no ad"). */
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
