/*
 * Tests the home screen: the rating dialog and where its answer is stored, inflation of the rating
 * layout, which banner ad fills in, the category buttons that open the grid, and when a category
 * tap waits for an interstitial. next consumes each started intent, so every click is checked on
 * its own.
 */
package com.example.minecraftforaddons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.minecraftforaddons.ads.load.AdsHelp;
import com.example.minecraftforaddons.ads.load.AdmobHelp;
import com.example.minecraftforaddons.databinding.RattingBinding;
import com.example.minecraftforaddons.home.ac.Home_Activity;
import com.example.minecraftforaddons.home.ac.Map_Activity;
import com.example.minecraftforaddons.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppHarness {

    /**
     * The rating answer is kept in the "rating" preferences under key "y"; 0 means not yet
     * answered, and both buttons store 1.
     */
    private static int rating(Activity home) {
        return home.getSharedPreferences("rating", Context.MODE_PRIVATE).getInt("y", 0);
    }

    private static String adText(Activity screen, int container) {
        ViewGroup group = screen.findViewById(container);
        return group.getChildCount() == 0 ? null : ((TextView) group.getChildAt(0)).getText().toString();
    }

    @Test
    public void ratingYesStoresTheAnswerAndOpensTheStorePage() {
        Home_Activity home = start(Home_Activity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog appears on the first start, before any tap.
        assertEquals("Rate our app", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, rating(home));
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Yes opens the app's store page from the url_app string resource.
        assertEquals(home.getString(R.string.url_app), store.getDataString());
    }

    @Test
    public void ratingNotNowStoresTheAnswerAndIsNotAskedAgain() {
        Home_Activity home = start(Home_Activity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, rating(home));
        assertNull(shadowOf(home).getNextStartedActivity());
        start(Home_Activity.class);
        // Only the first start's dialog has been shown, so the stored answer stops the second
        // start from asking again.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rattingBindingInflatesTheLayoutRootIntoItsParent() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout parent = new LinearLayout(context);
        RattingBinding binding = RattingBinding.inflate(LayoutInflater.from(context), parent, true);
        // With attach set to true, the root is added to the given parent as its first child.
        assertSame(binding.getRoot(), parent.getChildAt(0));
    }

    @Test
    public void fanBannerShowsAndAdmobBannerStandsInWhenItFails() {
        MainActivity.banner_id_fan = "fan-banner-1";
        MainActivity.banner_id_admob = "admob-banner-1";
        Home_Activity home = start(Home_Activity.class);
        idle();
        // When a FAN banner id is set, its container gets the ad and the AdMob container stays
        // empty.
        assertEquals("Ad", adText(home, R.id.banner_fan_home));
        assertNull(adText(home, R.id.banner_admod_home));

        // With no FAN id the FAN banner fails, and the AdMob banner fills both the home screen and
        // the grid screen.
        MainActivity.banner_id_fan = null;
        home = start(Home_Activity.class);
        Map_Activity map = start(Map_Activity.class);
        idle();
        assertEquals("Ad", adText(home, R.id.banner_admod_home));
        assertEquals("Ad", adText(map, R.id.banner_admod_map));
    }

    @Test
    public void eachCategoryButtonOpensTheGridForItsCategoryAndSearchForTheLast() {
        Home_Activity home = start(Home_Activity.class);
        int[] buttons = {R.id.addons_home, R.id.maps_home, R.id.mods_home, R.id.seeds_home, R.id.skins_home,
                R.id.texture_honme, R.id.buildings_home, R.id.furniture_home};
        // The name each button stores; only Furniture is capitalised.
        String[] names = {"addon", "map", "mod", "seed", "skin", "texture", "building", "Furniture"};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(names[i], Home_Activity.name);
            assertEquals(Map_Activity.class.getName(), next(home));
        }
        // Search opens the grid with whatever name the last button set.
        home.findViewById(R.id.seach_home).performClick();
        assertEquals("Furniture", Home_Activity.name);
        assertEquals(Map_Activity.class.getName(), next(home));
    }

    @Test
    public void categoryWaitsForTheAdmobInterstitialOnlyWhenItIsSwitchedOn() {
        boolean[] closed = {false};
        AdsHelp.getInstance().showInterstitialAd(() -> closed[0] = true);
        assertTrue("with nothing loaded the screen goes on at once", closed[0]);

        // The id is set before load_id because the AdMob helper reads it at load time.
        MainActivity.inter_admob = "admob-inter-1";
        AdmobHelp.getInstance().load_id(RuntimeEnvironment.getApplication());
        idle();
        MainActivity.on_inter = "on";
        Home_Activity home = start(Home_Activity.class);
        home.findViewById(R.id.maps_home).performClick();
        // With on_inter "on" the tap only shows the ad, and the grid starts only once the looper
        // has run.
        assertNull(next(home));
        idle();
        assertEquals(Map_Activity.class.getName(), next(home));

        // With on_inter "off" the tap opens the grid straight away.
        MainActivity.on_inter = "off";
        home.findViewById(R.id.maps_home).performClick();
        assertEquals(Map_Activity.class.getName(), next(home));
    }
}
