/*
 * Launch screen that starts two independent async steps: a billing check and an ad-config request.
 * The ad request copies ids from the first returned entry into public statics that Map_Activity,
 * Map_Adapter and others read later, and preloads interstitials when both interstitial ids are
 * present. The billing check resets InAppUtil.isRegisted, connects with the premium_version
 * product, and on success opens Home_Activity if a purchase is registered or Ipceet_Activity
 * otherwise, each after a 4000 ms delay. Screens opened before the ad response arrives see null
 * ids.
 */
package com.example.minecraftforaddons.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.example.minecraftforaddons.R;
import com.example.minecraftforaddons.ads.id.AdsClient;
import com.example.minecraftforaddons.ads.id.Adsapi;
import com.example.minecraftforaddons.ads.id.Apiads;
import com.example.minecraftforaddons.ads.load.AdmobHelp;
import com.example.minecraftforaddons.ads.load.FanHelp;
import com.example.minecraftforaddons.home.ac.Home_Activity;
import com.example.minecraftforaddons.main.inap.InAppUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private List<Adsapi> adsapiList;
    private static String limited = "premium_version";
    /**
     * Filled from the first entry of the ad-config response; they stay null until it arrives, and
     * stay null if the request fails or returns nothing.
     */
    public static String inter_fan;
    public static String inter_admob;
    public static String native_ab;
    public static String native_fb;
    public static String on_inter;
    public static String banner_id_fan;
    public static String banner_id_admob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        configBilling();
        Load_apiads();
    }

    private void Load_apiads() {
        Call<List<Adsapi>> adsCall = AdsClient.getClient().create(Apiads.class).getAds();
        this.adsapiList = new ArrayList<>();
        adsCall.enqueue(new Callback<List<Adsapi>>() {
            @Override
            public void onResponse(Call<List<Adsapi>> call, Response<List<Adsapi>> response) {
                MainActivity.this.adsapiList = response.body();
                // A null or empty list leaves every static id null; Map_Activity then skips the
                // AdMob banner and Map_Adapter skips the interstitial through their null checks.
                if (MainActivity.this.adsapiList == null || MainActivity.this.adsapiList.isEmpty())
                    return;
                inter_admob = MainActivity.this.adsapiList.get(0).getInter_admob();
                inter_fan = MainActivity.this.adsapiList.get(0).getInter_fan();
                native_ab = MainActivity.this.adsapiList.get(0).getNative_admob();
                native_fb = MainActivity.this.adsapiList.get(0).getNative_fan();
                on_inter = MainActivity.this.adsapiList.get(0).getOn_inter();
                banner_id_fan = MainActivity.this.adsapiList.get(0).getBanner_fan();
                banner_id_admob = MainActivity.this.adsapiList.get(0).getBanner_admob();
                // Interstitial helpers load only when both network ids are present.
                if (inter_fan != null && inter_admob != null)
                    Load_inter();
            }

            @Override
            public void onFailure(Call<List<Adsapi>> call, Throwable t) {

            }
        });
    }

    private void Load_inter() {
        FanHelp.getInstance().load_id(MainActivity.this);
        AdmobHelp.getInstance().load_id(MainActivity.this);
    }

    private void configBilling() {
        List<String> productId = new ArrayList<>();
        productId.add(limited);
        // Reset before connecting so a stale true left in this process cannot skip the check;
        // onSuccess reads whatever InAppUtil sets after connecting.
        InAppUtil.isRegisted = false;
        InAppUtil.configPurchase(MainActivity.this, new InAppUtil.ConnectSuccessListener() {
            @Override
            public void onSuccess() {
                Log.e("TAG", "InAppUtil.isRegisted: " + InAppUtil.isRegisted);
                // A registered purchase goes straight to Home_Activity; otherwise Ipceet_Activity
                // leads toward the purchase screen.
                if (InAppUtil.isRegisted) {
                    Start_home();
                }else
                    Start_inapp();
            }

            @Override
            public void disConnected() {
                // On disconnection nothing is started, so the app stays on this screen.
                Log.e("TAG", "disConnected: " );
            }
        }, productId);
    }

    private void Start_home() {
        Intent intent = new Intent(MainActivity.this, Home_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Handler() posts to the looper of the thread running onSuccess; launch happens 4000 ms
        // later and this activity is not finished, so it stays below the next screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
            }
        }, 4000);

    }
    private void Start_inapp(){
        Intent intent = new Intent(MainActivity.this, Ipceet_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Same 4000 ms delayed launch as Start_home, with this activity left in the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
            }
        },4000);
    }
}
