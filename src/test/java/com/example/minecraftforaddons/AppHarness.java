package com.example.minecraftforaddons;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.TestPurchases;
import com.example.minecraftforaddons.ads.id.AdsClient;
import com.example.minecraftforaddons.ads.load.AdmobHelp;
import com.example.minecraftforaddons.ads.load.FanHelp;
import com.example.minecraftforaddons.home.ac.Home_Activity;
import com.example.minecraftforaddons.main.MainActivity;
import com.example.minecraftforaddons.network.AddonClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Starts the stand-in API server, points the app at it and clears what the last test left. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        AddonClient.base_urls = server.url;
        AdsClient.base_urls = server.url;
        TestPurchases.clear();
        MainActivity.inter_fan = MainActivity.inter_admob = MainActivity.native_fb = MainActivity.native_ab = null;
        MainActivity.on_inter = MainActivity.banner_id_fan = MainActivity.banner_id_admob = null;
        Home_Activity.name = null;
        // Loads with no unit id: no interstitial is left loaded.
        FanHelp.getInstance().load_id(RuntimeEnvironment.getApplication());
        AdmobHelp.getInstance().load_id(RuntimeEnvironment.getApplication());
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper and the network threads run until done holds, for 5 s at most. */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The class name of the screen that activity started last, or null. */
    protected static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
