/*
 * Drops the signature, which the real Purchase keeps.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Play Billing's purchase, read from its JSON. */
public class Purchase {

    private final JSONObject json;

    public Purchase(String json_purchase_info, String signature) throws JSONException {
        json = new JSONObject(json_purchase_info);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }
}
