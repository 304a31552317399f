// Stand-in for Google Play Billing's SkuDetails: the details of one product, from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String sku;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        // Only the product id is read here, whereas the library's SkuDetails also gives the price,
        // title and type.
        sku = new JSONObject(jsonSkuDetails).optString("productId");
    }

    public String getSku() {
        return sku;
    }
}
