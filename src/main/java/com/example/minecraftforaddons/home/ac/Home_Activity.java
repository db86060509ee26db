/*
 * Home screen: eight category tiles each store a category string in the static name and then open
 * Map_Activity, while the search icon opens it without changing name. Navigation can pass through
 * an interstitial depending on MainActivity.on_inter. A Facebook banner is requested first and an
 * AdMob banner is added only when that request fails. A rating dialog is offered on each creation
 * until either of its buttons stores a flag in SharedPreferences.
 */
package com.example.minecraftforaddons.home.ac;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.minecraftforaddons.R;
import com.example.minecraftforaddons.ads.load.AdCloseListener;
import com.example.minecraftforaddons.ads.load.AdsHelp;
import com.example.minecraftforaddons.main.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Home_Activity extends AppCompatActivity {
    private LinearLayout addons;
    private LinearLayout maps;
    private LinearLayout mods;
    private LinearLayout seeds;
    private LinearLayout skins;
    private LinearLayout texture;
    private LinearLayout buildings;
    private LinearLayout furniture;

    /**
     * Shared category value set just before Map_Activity starts; it keeps its last value between
     * taps and is null until a tile is first pressed.
     */
    public static String name;
    private ImageView search_home;

    /**
     * Written to the rating preferences as the dismissal flag; both dialog buttons set it to 1.
     */
    private int rated;

    private com.facebook.ads.AdView adViewfbads;
    private AdView adViewadmob;

    /**
     * Both placement ids are copied from MainActivity's static fields when the activity object is
     * created.
     */
    private String banner_fan = MainActivity.banner_id_fan;
    private String banner_admob = MainActivity.banner_id_admob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Click_item();
        Rating_app();
        Banner_fan();
    }

    private void Banner_fan() {
        // AD FAN
        adViewfbads = new com.facebook.ads.AdView(this,banner_fan,com.facebook.ads.AdSize.BANNER_HEIGHT_90);

        // Find the Ad Container
        LinearLayout adContainer =  findViewById(R.id.banner_fan_home);

        // Add the ad view to your activity layout
        adContainer.addView(adViewfbads);

        // Only onError acts, starting the AdMob fallback; the Facebook view stays in its container
        // either way.
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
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

        // Request an ad
        adViewfbads.loadAd(adViewfbads.buildLoadAdConfig().withAdListener(adListener).build());

    }

    @Override
    protected void onDestroy() {
        // The Facebook view is always created in onCreate, while the AdMob one exists only if the
        // fallback ran, hence the null check.
        adViewfbads.destroy();
        if (adViewadmob != null) {
            adViewadmob.destroy();
        }
        super.onDestroy();
    }

    private void Banner_admob() {

        // A null AdMob id skips the fallback, leaving no banner at all.
        if (banner_admob != null) {
            adViewadmob = new AdView(this);
            adViewadmob.setAdSize(AdSize.LARGE_BANNER);
            adViewadmob.setAdUnitId(banner_admob);

            RelativeLayout relativeLayout = findViewById(R.id.banner_admod_home);
            relativeLayout.addView(adViewadmob);

            AdRequest adRequest = new AdRequest.Builder().build();
            adViewadmob.loadAd(adRequest);
        }

    }

    private void Click_item() {

        // One Intent with NO_ANIMATION is shared by all nine click handlers, since only the static
        // name differs between them.
        Intent intent = new Intent(this, Map_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        search_home = findViewById(R.id.seach_home);
        search_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Start_map(intent);
            }
        });

        addons = findViewById(R.id.addons_home);
        addons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = "addon";
                Start_map(intent);
            }
        });

        maps = findViewById(R.id.maps_home);
        maps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = "map";
                Start_map(intent);

            }
        });



        mods = findViewById(R.id.mods_home);
        mods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = "mod";
                Start_map(intent);
            }
        });

        seeds = findViewById(R.id.seeds_home);
        seeds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = "seed";
                Start_map(intent);
            }
        });

        skins = findViewById(R.id.skins_home);
        skins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = "skin";
                Start_map(intent);
            }
        });

        texture = findViewById(R.id.texture_honme);
        texture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = "texture";
                Start_map(intent);
            }
        });

        buildings = findViewById(R.id.buildings_home);
        buildings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = "building";
                Start_map(intent);
            }
        });

        furniture = findViewById(R.id.furniture_home);
        furniture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = "Furniture";
                Start_map(intent);
            }
        });


    }

    private void Start_map(Intent intent) {
        // Reads the switch at click time; only the exact value on shows the interstitial first,
        // while null or anything else opens the screen at once.
        String on_inter = MainActivity.on_inter;
        if (on_inter != null) {
            if (on_inter.equals("on")) {
                AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(intent);
                    }
                });

            } else {
                startActivity(intent);
            }
        } else {
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    private void Rating_app() {
        SharedPreferences sharedPreferences = getSharedPreferences("rating",MODE_PRIVATE);

        // A missing key reads as 0, so the prompt shows on every creation of this screen until a
        // button has stored 1.
        if (sharedPreferences.getInt("y",0) == 0) {
            Rating();
        }
    }

    private void Rating() {

        AlertDialog.Builder builder = new AlertDialog.Builder(Home_Activity.this);
        // The ratting layout is inflated with no parent and set as the dialog body.
        View view = LayoutInflater.from(Home_Activity.this).inflate(R.layout.ratting,null);
        builder.setView(view);
        builder.setTitle("Rate our app");
        // YES stores the flag with commit, a synchronous write, before opening the URL from
        // R.string.url_app.
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
                rated = 1;
                SharedPreferences sharedPreferences = getSharedPreferences("rating", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("y",rated);
                editor.commit();
                Intent rating = new Intent(Intent.ACTION_VIEW);
                String url = Home_Activity.this.getString(R.string.url_app);
                rating.setData(Uri.parse(url));
                Home_Activity.this.startActivity(rating);
            }
        });

        // NOT NOW stores the same flag, so both answers stop future prompts; dismissing the dialog
        // another way stores nothing and the prompt returns next time.
        builder.setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                rated = 1;
                SharedPreferences sharedPreferences = getSharedPreferences("rating", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("y",rated);
                editor.commit();
            }
        });

        AlertDialog ad = builder.create();
        ad.show();
    }

}
