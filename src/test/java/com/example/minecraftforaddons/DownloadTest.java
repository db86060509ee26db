/*
 * Tests the add-on detail screen against the local API server. It covers what the screen shows,
 * the paid and unpaid download paths, saving the file and handing it to an installer, error
 * toasts, the storage permission, closing, and the byte-size formatter. Each test sets
 * Map_Activity.selected_addon, or taps through the grid, before starting Download_Activity.
 */
package com.example.minecraftforaddons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestPurchases;
import com.example.minecraftforaddons.home.ac.Download_Activity;
import com.example.minecraftforaddons.home.ac.Home_Activity;
import com.example.minecraftforaddons.home.ac.Map_Activity;
import com.example.minecraftforaddons.main.InApp_Activity;
import com.example.minecraftforaddons.main.MainActivity;
import com.example.minecraftforaddons.network.Addons;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DownloadTest extends AppHarness {

    /**
     * Builds an add-on with one served image and one download titled "Pack" whose url and byte
     * length are given, so each test controls the file name and the shown size.
     */
    private Addons addon(String downloadUrl, long length) {
        return new Gson().fromJson("{images: [{url: '" + server.url + "files/1.png'}], downloads: [{title: 'Pack', url: '" + downloadUrl + "', length: " + length + "}]}",
                Addons.class);
    }

    private static String text(Download_Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the first add-on that the grid shows for name, as a person would. */
    private static void tapInGrid(String name) throws InterruptedException {
        Home_Activity.name = name;
        RecyclerView grid = start(Map_Activity.class).findViewById(R.id.rv_map);
        // Waits for the network load, since items appear only after the response is handled on the
        // main looper.
        until(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.img_item_map).performClick();
        idle();
    }

    /** Paid: taps the download button and answers Yes. */
    private static Download_Activity download(Addons addon) {
        // The purchase is held before the screen starts, so the download tap asks to confirm
        // instead of opening the purchase screen, as the unpaid test shows.
        TestPurchases.hold("premium_version", Purchase.PurchaseState.PURCHASED);
        Map_Activity.selected_addon = addon;
        Download_Activity screen = start(Download_Activity.class);
        screen.findViewById(R.id.download_originUrl).performClick();
        idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to download it?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return screen;
    }

    @Test
    public void detailShowsTheTappedAddonItsImagesAndTheNativeAd() throws Exception {
        // With a FAN native id set, the detail screen fills its native ad container, which is
        // checked below.
        MainActivity.native_fb = "fan-native-1";
        tapInGrid("Dragon");
        Download_Activity screen = start(Download_Activity.class);
        assertEquals("Dragon Addon", text(screen, R.id.title_item_download));
        assertEquals("Adds tame dragons that you can ride.", text(screen, R.id.text_item_download));
        assertEquals("DOWNLOAD(Dragon pack)-2MB", text(screen, R.id.nam_data_download));
        int[] images = {R.id.img_download1, R.id.img_download2, R.id.img_download3, R.id.img_download4, R.id.img_download5};
        // Each of the five image views must load its image; until fails the test if one is still
        // empty after 5 s.
        for (int id : images) {
            until(() -> ((ImageView) screen.findViewById(id)).getDrawable() != null);
        }
        ViewGroup nativeAd = screen.findViewById(R.id.native_fb_download);
        assertEquals("Ad", ((TextView) nativeAd.getChildAt(0)).getText().toString());

        // 500000 bytes is 488.28 KiB and shows as 488KB, with the fraction dropped.
        Map_Activity.selected_addon = addon("u", 500000);
        assertEquals("DOWNLOAD(Pack)-488KB", text(start(Download_Activity.class), R.id.nam_data_download));
    }

    @Test
    public void unpaidDownloadOpensThePurchaseScreenAndDownloadsNothing() {
        Map_Activity.selected_addon = addon(server.url + "files/dragon.mcaddon", 1);
        Download_Activity screen = start(Download_Activity.class);
        screen.findViewById(R.id.download_originUrl).performClick();
        idle();
        // Without a held purchase the tap opens InApp_Activity instead of asking to download, and
        // nothing is written.
        assertEquals(InApp_Activity.class.getName(), next(screen));
        assertEquals(0, screen.getExternalFilesDir(null).list().length);
    }

    @Test
    public void paidDownloadSavesTheFileAndInstallHandsItOnThroughTheFileProvider() throws Exception {
        Download_Activity screen = download(addon(server.url + "files/dragon.mcaddon", 1));
        until(() -> "Download successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A progress dialog must have been shown during the download, even if it has closed by
        // now.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof ProgressDialog));
        File file = new File(screen.getExternalFilesDir(null), "dragon.mcaddon");
        // The saved file takes the url's last path segment as its name, and its bytes must match
        // the served file.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/dragon.mcaddon")), Files.readAllBytes(file.toPath()));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains(file.getPath()));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file is passed as a content uri under the app's provider authority, with read
        // permission granted, not as a file path.
        assertEquals("content://com.example.minecraftforaddons.provider/files/dragon.mcaddon", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void badNameOrFailedRequestToastsDownloadError() throws Exception {
        // A url whose last segment is ".." fails at once, before any request, so no wait is needed
        // and nothing is saved.
        Download_Activity screen = download(addon(server.url + "files/..", 1));
        assertEquals("Download error", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.getExternalFilesDir(null).list().length);

        // Cleared so that the wait below cannot pass on the earlier toast.
        ShadowToast.reset();
        screen = download(addon(server.url + "files/missing.mcaddon", 1));
        // A request for a file the server lacks also ends in the error toast and leaves no partial
        // file behind.
        until(() -> "Download error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(screen.getExternalFilesDir(null), "missing.mcaddon").exists());
    }

    @Test
    public void refusedStoragePermissionToastsCanNotDownload() {
        Map_Activity.selected_addon = addon("u", 1);
        Download_Activity screen = start(Download_Activity.class);
        // The screen asks for write storage on start, and the test then delivers a denial itself.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Can not download", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeFinishesTheScreenAfterTheInterstitial() {
        Map_Activity.selected_addon = addon("u", 1);
        Download_Activity screen = start(Download_Activity.class);
        // The harness leaves no interstitial loaded, so closing finishes the screen without
        // waiting.
        screen.findViewById(R.id.close_download).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void byteCountsUseBinaryUnitsAndKeepTheSign() {
        // 1023 stays in bytes; 1536/1024 gives 1.5 KB; 1048575, one byte under 1 MiB, rounds to
        // 1.0 MB; the sign is kept, and Long.MIN_VALUE, which is -2^63 bytes, gives -8.0 EB
        // without overflow.
        assertEquals("1023 B", Download_Activity.humanReadableByteCountBin(1023));
        assertEquals("1.5 KB", Download_Activity.humanReadableByteCountBin(1536));
        assertEquals("1.0 MB", Download_Activity.humanReadableByteCountBin(1048575));
        assertEquals("-2.0 KB", Download_Activity.humanReadableByteCountBin(-2048));
        assertEquals("-8.0 EB", Download_Activity.humanReadableByteCountBin(Long.MIN_VALUE));
    }
}
