// Stand-in for the Google Mobile Ads (AdMob) SDK: a banner that shows the word "Ad" once loaded. There is no ad server: a load
// without a unit id shows nothing, a load with one succeeds.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE0E0E0);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        post(() -> {
            if (adUnitId != null && !adUnitId.isEmpty()) {
                setText("Ad");
            }
        });
    }

    /** The stand-in holds no ad resources, so there is nothing to release. */
    public void destroy() {
    }
}
