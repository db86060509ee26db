/*
 * Keeps one shared AdMob interstitial for the app. load_id builds it and starts loading it, and
 * show displays it only once it has loaded. Its close event goes to the listener given to the
 * latest show call. load_id reads MainActivity.inter_admob when it is called, so that id must be
 * set first, and each call replaces the previous ad.
 */
package com.example.minecraftforaddons.ads.load;

import android.content.Context;

import com.example.minecraftforaddons.main.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobHelp {
    private static AdmobHelp instance;
    private InterstitialAd interstitialAd;
    private AdCloseListener adCloseListener;

    public static AdmobHelp getInstance() {
        if (instance == null) {
            instance = new AdmobHelp();
        }
        return instance;
    }

    public void load_id(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(MainActivity.inter_admob);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adCloseListener.onAdClosed();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    boolean show(AdCloseListener listener) {
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            return false;
        }
        adCloseListener = listener;
        interstitialAd.show();
        return true;
    }
}
