/*
 * Purchase screen: the buy button starts a subscription flow for premium_version through
 * InAppUtil, and a listener registered in onCreate opens Home_Activity once a purchase update
 * comes back OK. A close button skips buying and opens Home_Activity directly.
 */
package com.example.minecraftforaddons.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.example.minecraftforaddons.R;
import com.example.minecraftforaddons.home.ac.Home_Activity;
import com.example.minecraftforaddons.main.inap.InAppUtil;

public class InApp_Activity extends AppCompatActivity {
    private LinearLayout click_buy_in_app;
    private CardView clear_in_app;
    private String limited = "premium_version";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app);
        In_app();
        Clear_in_app();
        activeBilling();
    }

    private void activeBilling() {
        // Registered when the screen is created, so results of the buy button's flow arrive here.
        InAppUtil.setPurchaseUpdatedListener((billingResult, purchases) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (int i = 0; i < purchases.size(); i++) {
                    Purchase purchase = purchases.get(i);
                    Log.e("TAG", "onSuccess: onPurchasesUpdated " + purchase.getPurchaseState());
                    // A pending purchase is accepted as well as a completed one; the first match
                    // opens Home_Activity and the loop stops, so one update starts home at most
                    // once.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING || purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        Start_activity_home();
                        break;
                    }
                }
            }
        });
    }

    private void In_app() {
        click_buy_in_app = findViewById(R.id.buy_in_app);

        click_buy_in_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same product id that MainActivity registers in configBilling.
                InAppUtil.subscription(InApp_Activity.this, limited);
                Log.e("ssss", "error");
            }
        });
    }

    private void Clear_in_app(){
        clear_in_app = findViewById(R.id.clear_inapp);
        clear_in_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to Home_Activity without finishing this screen, so back from home returns
                // here.
                Start_activity_home();
            }
        });
    }
    private void Start_activity_home(){
        Intent intent = new Intent(InApp_Activity.this, Home_Activity.class);
        startActivity(intent);
    }
}
