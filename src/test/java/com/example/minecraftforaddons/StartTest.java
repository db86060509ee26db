/*
 * Drives the app's start-up, paywall and purchase screens under Robolectric against the stubbed
 * billing client and ad SDKs. Tests that need the remote ad config start MainActivity and wait
 * until its static ad fields are set. They then advance the main looper, because the stubs post ad
 * loads, closes and billing results there rather than running them at once. TestPurchases.hold
 * sets up a purchase for the billing stub to report. next(...) gives null or the class name of the
 * activity an activity started.
 */
package com.example.minecraftforaddons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestPurchases;
import com.example.minecraftforaddons.ads.load.AdsHelp;
import com.example.minecraftforaddons.home.ac.Home_Activity;
import com.example.minecraftforaddons.main.InApp_Activity;
import com.example.minecraftforaddons.main.Ipceet_Activity;
import com.example.minecraftforaddons.main.MainActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

public class StartTest extends AppHarness {

    @Test
    public void unpaidStartFillsAdConfigLoadsInterstitialsAndOpensIpceetAfterSplash() throws Exception {
        MainActivity main = start(MainActivity.class);
        // The wait ends on banner_id_admob alone, and then all seven static ad values are compared
        // together.
        until(() -> MainActivity.banner_id_admob != null);
        assertEquals(Arrays.asList("fan-inter-1", "admob-inter-1", "fan-native-1", "admob-native-1", "on", "fan-banner-1", "admob-banner-1"),
                Arrays.asList(MainActivity.inter_fan, MainActivity.inter_admob, MainActivity.native_fb, MainActivity.native_ab,
                        MainActivity.on_inter, MainActivity.banner_id_fan, MainActivity.banner_id_admob));
        // Idling lets the posted interstitial loads run, so one is loaded before it is shown.
        idle();
        boolean[] closed = {false};
        AdsHelp.getInstance().showInterstitialAd(() -> closed[0] = true);
        // Both stubs post the close callback to the main looper, so right after show it has not
        // run yet; the idle below delivers it.
        assertFalse("an interstitial was loaded and is shown", closed[0]);
        idle();
        assertTrue(closed[0]);

        // Before the splash delay passes, no next activity has been started.
        assertNull(next(main));
        // Advancing four seconds of looper time lets the splash's delayed navigation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Ipceet_Activity.class.getName(), next(main));
    }

    @Test
    public void paidStartOpensHome() throws Exception {
        // A purchased premium_version held in the stub store sends the same start to Home instead
        // of the paywall.
        TestPurchases.hold("premium_version", Purchase.PurchaseState.PURCHASED);
        MainActivity main = start(MainActivity.class);
        until(() -> MainActivity.on_inter != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Home_Activity.class.getName(), next(main));
    }

    @Test
    public void ipceetStartOpensPurchaseScreenAndBackClosesTheApp() {
        Ipceet_Activity ipceet = start(Ipceet_Activity.class);
        ipceet.findViewById(R.id.start_inapp).performClick();
        assertEquals(InApp_Activity.class.getName(), next(ipceet));
        ipceet.onBackPressed();
        assertTrue(ipceet.isFinishing());
    }

    @Test
    public void purchaseScreenOpensHomeOnlyOnPurchaseOrClear() throws Exception {
        start(MainActivity.class);
        until(() -> MainActivity.on_inter != null);
        InApp_Activity inApp = start(InApp_Activity.class);
        // With nothing held, the stub billing flow posts USER_CANCELED with a null list, so after
        // idling no screen opens.
        inApp.findViewById(R.id.buy_in_app).performClick();
        idle();
        assertNull("unpaid, the flow ends without a purchase", next(inApp));

        // The expected result is Home even though the held purchase is only PENDING.
        TestPurchases.hold("premium_version", Purchase.PurchaseState.PENDING);
        inApp.findViewById(R.id.buy_in_app).performClick();
        idle();
        assertEquals(Home_Activity.class.getName(), next(inApp));

        // The clear button reaches Home without any purchase.
        inApp.findViewById(R.id.clear_inapp).performClick();
        assertEquals(Home_Activity.class.getName(), next(inApp));
    }
}
