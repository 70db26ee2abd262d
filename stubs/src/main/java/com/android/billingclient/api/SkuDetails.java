package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Play Billing's SKU details, read from their JSON. */
public class SkuDetails {

    private final JSONObject json;

    public SkuDetails(String json_sku_details) throws JSONException {
        json = new JSONObject(json_sku_details);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPrice() {
        return json.optString("price");
    }
}
