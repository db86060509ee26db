package com.android.billingclient.api;

/** Lets a test, and only a test, put a purchase into the billing stand-in. */
public class TestPurchases {
    public static void hold(String sku, int purchaseState) {
        BillingClient.purchases.add(new Purchase(sku, purchaseState));
    }

    public static void clear() {
        BillingClient.purchases.clear();
    }
}
