package com.example.minecraftforaddons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.minecraftforaddons.ads.id.AdsClient;
import com.example.minecraftforaddons.main.MainActivity;
import com.example.minecraftforaddons.network.AddonClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import apiserver.ApiServer;

/**
 * The start: Robolectric stands in for the device. Does the launcher's part: starts the stand-in
 * API server, points the app at it, launches MainActivity, lets the splash pass and shows the
 * screen that MainActivity started.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        AddonClient.base_urls = server.url;
        AdsClient.base_urls = server.url;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int i = 0; i < 100 && MainActivity.inter_fan == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        System.out.println("Screen shown after the splash: " + shown.getClass().getSimpleName());
        server.stop();
    }
}
