/*
 * Answers on the caller's thread before returning, where Play Billing calls back later. newBuilder
 * ignores its context, and the flow logs under BillingClient instead of opening the purchase
 * screen.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Play Billing 1.x, a billing service that is not rebuilt. It connects, but the
 * store sells nothing: every query, billing flow and consume answers unpaid, at once.
 */
public class BillingClient {

    public interface BillingResponse {
        int OK = 0;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private final PurchasesUpdatedListener purchases_listener;

    private BillingClient(PurchasesUpdatedListener purchases_listener) {
        this.purchases_listener = purchases_listener;
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        listener.onSkuDetailsResponse(BillingResponse.ITEM_UNAVAILABLE, null);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.w("BillingClient", "Billing flow for " + params.sku + ": item unavailable");
        purchases_listener.onPurchasesUpdated(BillingResponse.ITEM_UNAVAILABLE, null);
        return BillingResponse.ITEM_UNAVAILABLE;
    }

    public void consumeAsync(String purchase_token, ConsumeResponseListener listener) {
        Log.w("BillingClient", "Consume " + purchase_token + ": item not owned");
        listener.onConsumeResponse(BillingResponse.ITEM_NOT_OWNED, purchase_token);
    }
}
