// Stand-in for the Facebook Audience Network SDK: a native ad, with no content beyond the placeholder that NativeAdView renders.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig<NativeAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<NativeAdListener> config) {
        config.load(this, placementId, () -> { });
    }
}
