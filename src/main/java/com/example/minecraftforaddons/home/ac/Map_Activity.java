/*
 * Shows a two-column grid of addons fetched over Retrofit, searched by name, with a banner ad and
 * an interstitial on exit. onCreate seeds the query text from Home_Activity.name, runs the first
 * request, then wires the search box, the close button and the banner. A keyboard search action
 * hides the keyboard, empties the shown list and runs Load_data again with the latest typed text.
 * The banner tries Facebook first and builds an AdMob banner only if that load reports an error.
 * Both the close button and the back key finish the screen only after AdsHelp reports the
 * interstitial closed.
 */
package com.example.minecraftforaddons.home.ac;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.minecraftforaddons.R;
import com.example.minecraftforaddons.ads.load.AdCloseListener;
import com.example.minecraftforaddons.ads.load.AdsHelp;
import com.example.minecraftforaddons.home.ui.Map_Adapter;
import com.example.minecraftforaddons.main.MainActivity;
import com.example.minecraftforaddons.network.AddonClient;
import com.example.minecraftforaddons.network.Addons;
import com.example.minecraftforaddons.network.AddonsInterface;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Map_Activity extends AppCompatActivity {
    /**
     * Written by Map_Adapter when an item image is tapped, just before it starts
     * Download_Activity; nothing in this class reads it.
     */
    public static Addons selected_addon;
    private RecyclerView rv_map;
    private List<Addons> addons;
    private Map_Adapter map_adapter;
    private EditText editText;
    private ImageView close_map;
    /**
     * Query text sent as the request's name argument; it starts from Home_Activity.name and then
     * follows every edit of the search box.
     */
    private String name;
    /**
     * Paging is fixed: always page 1 with up to 100 results and an empty sort string, so a search
     * never fetches further pages.
     */
    private String sort = "";
    private int page = 1;
    private int limit = 100;
    private ProgressBar loading;
    /**
     * Copied from MainActivity's statics when this activity object is built, so an id that arrives
     * later is not seen here; either may be null if MainActivity's ad request had not completed.
     */
    private String banner_fan = MainActivity.banner_id_fan;
    private String banner_admob = MainActivity.banner_id_admob;
    private com.facebook.ads.AdView adViewfbads;
    private AdView adViewadmob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        loading = findViewById(R.id.loadding_map);
        // Must be set before Load_data, which builds the request from it.
        name = Home_Activity.name;
        Load_data();
        Search_Name();
        Close_map();
        Banner_fan_map();
    }

    private void Banner_fan_map() {
        adViewfbads = new com.facebook.ads.AdView(this, banner_fan, AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = findViewById(R.id.banner_fan_map);
        adContainer.addView(adViewfbads);
        // Fall back to an AdMob banner when the Facebook banner fails
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Runs only on a Facebook error, so at most one banner network loads per screen;
                // Banner_admob itself does nothing when no AdMob id was received.
                Banner_admob();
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
        adViewfbads.loadAd(adViewfbads.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    protected void onDestroy() {
        // adViewfbads is always created in onCreate, while adViewadmob exists only if the Facebook
        // banner failed and an AdMob id was present, hence the null check.
        adViewfbads.destroy();
        if (adViewadmob != null) {
            adViewadmob.destroy();
        }
        super.onDestroy();
    }

    private void Banner_admob() {
        if (banner_admob != null) {
            adViewadmob = new AdView(this);
            adViewadmob.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
            adViewadmob.setAdUnitId(banner_admob);
            RelativeLayout adContainer = findViewById(R.id.banner_admod_map);
            adContainer.addView(adViewadmob);
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewadmob.loadAd(adRequest);
        }
    }

    private void Close_map() {
        close_map = findViewById(R.id.close_map);
        close_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing waits for the interstitial's close callback; the back key below does
                // the same, so both exit paths go through AdsHelp.
                AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    private void Search_Name() {
        editText = findViewById(R.id.seach_nam);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action starts a query; other actions return false so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    // addons is non-null after the first Load_data, which sets a list before
                    // enqueueing; clearing empties the list the current adapter still holds until
                    // the new response replaces the adapter.
                    if (addons != null) {
                        cleardata();
                    }
                    loading.setVisibility(View.VISIBLE);
                    Load_data();
                    handled = true;
                }
                return handled;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only records the text; a request is sent only on the search action, so typing
                // alone never reloads.
                name = s.toString();
            }
        });
    }

    private void performSearch() {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void cleardata() {
        addons.clear();
    }

    private void Load_data() {
        rv_map = findViewById(R.id.rv_map);
        // Each call builds a new two-column grid manager and a new call, and the response replaces
        // rather than appends to the previous list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rv_map.setLayoutManager(layoutManager);
        Call<List<Addons>> addons = AddonClient.getClient().create(AddonsInterface.class).getAddons(name, page, limit, sort);
        // Empty list while the request is in flight; the callback swaps in the response body.
        this.addons = new ArrayList<>();
        addons.enqueue(new Callback<List<Addons>>() {
            @Override
            public void onResponse(Call<List<Addons>> call, Response<List<Addons>> response) {
                List<Addons> body = response.body();
                // A null body, as Retrofit returns for a non-2xx response, becomes an empty list,
                // which then triggers the no-result toast.
                Map_Activity.this.addons = body != null ? body : new ArrayList<>();
                map_adapter = new Map_Adapter(Map_Activity.this.addons);
                rv_map.setAdapter(map_adapter);
                if (Map_Activity.this.addons.size() < 1){
                    Toast.makeText(Map_Activity.this, "No result for: " + name, Toast.LENGTH_SHORT).show();
                }
                loading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<List<Addons>> call, Throwable t) {
                // On failure no new adapter is attached; only a toast is shown and the spinner
                // hidden.
                Toast.makeText(Map_Activity.this, "Could not load: " + name, Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.INVISIBLE);
            }
        });
    }
}
