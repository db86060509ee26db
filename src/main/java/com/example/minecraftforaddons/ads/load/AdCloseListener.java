/*
 * Callback run when an interstitial closes, or at once when none shows.
 */
package com.example.minecraftforaddons.ads.load;

public interface AdCloseListener {
    void onAdClosed();
}
