// Stand-in for the Facebook Audience Network SDK: an interstitial; shown, it is closed at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private LoadAdConfig<InterstitialAdListener> config;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        this.config = config;
        loaded = false;
        config.load(this, placementId, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * The stub displays nothing: it posts displayed and then dismissed together, while the SDK
     * keeps the ad on screen until the user closes it.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        config.main.post(() -> {
            config.listener.onInterstitialDisplayed(this);
            config.listener.onInterstitialDismissed(this);
        });
        return true;
    }
}
