package revel.app.fancykeyboard;

// Placeholder ids only: the stand-in ad SDKs in stubs/ never send them anywhere.
public class AdConfig {

    public static final String placementId = "YOUR_NATIVE_PLACEMENT_ID";
    public static final String nativeAdId = "YOUR_SETTINGS_NATIVE_PLACEMENT_ID";
    public static final String fbInterstitialId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static final String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
    public static final String admobInterstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static final String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
}
