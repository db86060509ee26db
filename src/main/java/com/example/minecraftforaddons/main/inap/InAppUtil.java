/*
 * Wraps the Play Billing client for subscriptions in static state that every screen shares.
 * configPurchase builds a client, stores it and connects. Once setup succeeds it checks owned
 * subscriptions against the given skus and then reports success; if setup fails or the service
 * disconnects, it reports a disconnect. subscription launches the purchase flow on the stored
 * client. Purchase updates go to whichever listener setPurchaseUpdatedListener set last.
 */
package com.example.minecraftforaddons.main.inap;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class InAppUtil {
    /**
     * Only ever set to true here, when an owned sku is found; nothing in this class resets it.
     */
    public static boolean isRegisted;
    private static BillingClient billingClient;
    private static PurchasesUpdatedListener purchaseUpdatedListener;

    public interface ConnectSuccessListener {
        void onSuccess();

        void disConnected();
    }

    /**
     * Connects to the store and sets isRegisted when one of skus is owned as PURCHASED.
     */
    public static void configPurchase(Activity activity, ConnectSuccessListener listener, List<String> skus) {
        // Updates go to the listener set last, whichever screen built the client.
        BillingClient client = BillingClient.newBuilder(activity).enablePendingPurchases()
                .setListener((billingResult, purchases) -> {
                    if (purchaseUpdatedListener != null) {
                        purchaseUpdatedListener.onPurchasesUpdated(billingResult, purchases);
                    }
                }).build();
        // subscription uses this stored client, so configPurchase must have run first, and a later
        // call replaces it.
        billingClient = client;
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.disConnected();
                    return;
                }
                // Only subscriptions are queried, so one-time purchases of the same skus do not
                // count.
                List<Purchase> purchases = client.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList();
                for (Purchase purchase : purchases) {
                    if (skus.contains(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        isRegisted = true;
                    }
                }
                // Called after the scan, so the listener already sees the final isRegisted.
                listener.onSuccess();
            }

            @Override
            public void onBillingServiceDisconnected() {
                listener.disConnected();
            }
        });
    }

    public static void setPurchaseUpdatedListener(PurchasesUpdatedListener listener) {
        purchaseUpdatedListener = listener;
    }

    public static void subscription(Activity activity, String sku) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(sku).setType(BillingClient.SkuType.SUBS).build();
        billingClient.launchBillingFlow(activity, params);
    }
}
