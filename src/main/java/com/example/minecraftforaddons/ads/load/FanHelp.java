/*
 * Keeps one shared FAN interstitial the same way as the AdMob helper. load_id creates it with
 * MainActivity.inter_fan as read at that moment and loads it with a listener, and show displays it
 * only when isAdLoaded holds. Of the listener callbacks only dismissal acts: it hands the close to
 * the listener stored by the latest show call. A failed load does nothing here, so show returns
 * false and AdsHelp can try AdMob instead.
 */
package com.example.minecraftforaddons.ads.load;

import android.content.Context;

import com.example.minecraftforaddons.main.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FanHelp {
    private static FanHelp instance;
    private InterstitialAd interstitialAd;
    private AdCloseListener adCloseListener;

    public static FanHelp getInstance() {
        if (instance == null) {
            instance = new FanHelp();
        }
        return instance;
    }

    public void load_id(Context context) {
        interstitialAd = new InterstitialAd(context, MainActivity.inter_fan);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adCloseListener.onAdClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    boolean show(AdCloseListener listener) {
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            return false;
        }
        // Stored before show so that the dismissal callback reaches this call's listener.
        adCloseListener = listener;
        interstitialAd.show();
        return true;
    }
}
