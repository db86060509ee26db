package com.example.minecraftforaddons.ads.load;

public class AdsHelp {
    private static AdsHelp instance;

    public static AdsHelp getInstance() {
        if (instance == null) {
            instance = new AdsHelp();
        }
        return instance;
    }

    /**
     * Shows the FAN interstitial, else the AdMob one; with neither loaded the screen goes on at once.
     */
    public void showInterstitialAd(AdCloseListener adCloseListener) {
        if (!FanHelp.getInstance().show(adCloseListener) && !AdmobHelp.getInstance().show(adCloseListener)) {
            adCloseListener.onAdClosed();
        }
    }
}
