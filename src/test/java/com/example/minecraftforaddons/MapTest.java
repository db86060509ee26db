/*
 * Tests the add-on grid screen against the local API server. It covers loading a category, empty
 * and failed loads, search, and how item taps, close and back wait for an interstitial. The grid
 * helper waits until the first cell shows a given title, which also tells fresh results from old
 * ones after a search.
 */
package com.example.minecraftforaddons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.minecraftforaddons.ads.load.FanHelp;
import com.example.minecraftforaddons.home.ac.Download_Activity;
import com.example.minecraftforaddons.home.ac.Home_Activity;
import com.example.minecraftforaddons.home.ac.Map_Activity;
import com.example.minecraftforaddons.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MapTest extends AppHarness {

    private static View item(RecyclerView grid, int id) {
        return grid.getChildAt(0).findViewById(id);
    }

    private static RecyclerView grid(Map_Activity map, String firstTitle) throws InterruptedException {
        RecyclerView grid = map.findViewById(R.id.rv_map);
        until(() -> grid.getChildCount() > 0 && ((TextView) item(grid, R.id.title_item_map)).getText().toString().equals(firstTitle));
        return grid;
    }

    /**
     * The id is set first because load_id reads it at that moment; a loaded FAN ad is tried before
     * AdMob in AdsHelp's order.
     */
    private static void loadInterstitial() {
        MainActivity.inter_fan = "fan-inter-1";
        FanHelp.getInstance().load_id(RuntimeEnvironment.getApplication());
        idle();
    }

    @Test
    public void gridShowsTheCategorysAddonsWithImagesOrToastsNoResult() throws Exception {
        Home_Activity.name = "map";
        Map_Activity map = start(Map_Activity.class);
        RecyclerView grid = grid(map, "Sky Island Map");
        // The "map" category holds one add-on here, and the spinner is hidden once it loads.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, map.findViewById(R.id.loadding_map).getVisibility());
        until(() -> ((ImageView) item(grid, R.id.img_item_map)).getDrawable() != null);

        // A term with no match leaves the grid empty and puts the term in a toast.
        Home_Activity.name = "castle";
        start(Map_Activity.class);
        until(() -> "No result for: castle".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void failedLoadHidesTheSpinnerAndSaysSo() throws Exception {
        // With the server stopped the request fails, and the screen must still hide its spinner.
        server.stop();
        Home_Activity.name = "map";
        Map_Activity map = start(Map_Activity.class);
        until(() -> "Could not load: map".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, map.findViewById(R.id.loadding_map).getVisibility());
    }

    @Test
    public void searchKeyClearsTheGridAndShowsTheMatchingAddons() throws Exception {
        Home_Activity.name = "map";
        Map_Activity map = start(Map_Activity.class);
        RecyclerView grid = grid(map, "Sky Island Map");
        EditText search = map.findViewById(R.id.seach_nam);
        // The upper-case term still finds "Knight Skin", so matching ignores case.
        search.setText("KNIGHT");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The grid is emptied as soon as the search key is handled, before the new results arrive.
        assertEquals(0, grid.getAdapter().getItemCount());
        grid(map, "Knight Skin");
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void itemTapWaitsForTheInterstitialAndOpensThatAddon() throws Exception {
        loadInterstitial();
        // With on_inter "on" an item tap shows the ad first and opens the detail screen only after
        // it closes.
        MainActivity.on_inter = "on";
        Home_Activity.name = "seed";
        Map_Activity map = start(Map_Activity.class);
        item(grid(map, "Village Seed"), R.id.img_item_map).performClick();
        assertNull(next(map));
        idle();
        assertEquals(Download_Activity.class.getName(), next(map));
        // The tapped add-on is handed over through the static selected_addon field.
        assertEquals("Village Seed", Map_Activity.selected_addon.getTitle());
    }

    @Test
    public void closeAndBackFinishTheScreenAfterTheInterstitial() {
        loadInterstitial();
        Map_Activity map = start(Map_Activity.class);
        map.findViewById(R.id.close_map).performClick();
        // Close waits for the interstitial, so the screen stays open until the looper runs.
        assertFalse(map.isFinishing());
        idle();
        assertTrue(map.isFinishing());

        map = start(Map_Activity.class);
        // Back on a second screen finishes it straight away.
        map.onBackPressed();
        assertTrue(map.isFinishing());
    }
}
