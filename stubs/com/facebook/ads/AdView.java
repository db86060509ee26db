// Stand-in for the Facebook Audience Network SDK: a banner that shows the word "Ad" once loaded.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE0E0E0);
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        config.load(this, placementId, () -> setText("Ad"));
    }

    /** The stand-in holds no ad resources, so there is nothing to release. */
    public void destroy() {
    }
}
