// Stand-in for the Play Billing library (not served), under the names IAPManager calls.
// A purchase as the store hands it over: its JSON and the store's signature of that JSON.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String json;
    private final String signature;
    private final JSONObject data;

    /** json holds productIds (array), purchaseState (1 purchased, 2 pending), purchaseToken, acknowledged. */
    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.data = new JSONObject(json);
    }

    /** The signed JSON. */
    public String a() {
        return json;
    }

    /** The products bought. */
    public List<String> b() {
        List<String> products = new ArrayList<>();
        JSONArray ids = data.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            products.add(ids.optString(i));
        }
        return products;
    }

    /** The state: 0 unknown, 1 purchased, 2 pending. */
    public int c() {
        return data.optInt("purchaseState", 0);
    }

    /** The token. */
    public String d() {
        return data.optString("purchaseToken");
    }

    /** The signature. */
    public String e() {
        return signature;
    }

    /** Whether it is acknowledged. */
    public boolean f() {
        return data.optBoolean("acknowledged");
    }
}
