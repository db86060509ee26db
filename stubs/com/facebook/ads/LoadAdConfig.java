// Stand-in for the Facebook Audience Network SDK: the load config that every ad's buildLoadAdConfig() gives. There is no ad server:
// a load without a placement id reports an error, a load with one succeeds.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdConfig<L extends AdListener> {
    final Handler main = new Handler(Looper.getMainLooper());
    L listener;

    public LoadAdConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig<L> withMediaCacheFlag(NativeAdBase.MediaCacheFlag flag) {
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }

    void load(Ad ad, String placementId, Runnable onLoaded) {
        main.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(ad, new AdError(1001, "No fill"));
            } else {
                onLoaded.run();
                listener.onAdLoaded(ad);
            }
        });
    }
}
