// Stand-in for the Play Billing library (not served), under the names IAPManager calls.
// A product the store sells.
package com.android.billingclient.api;

public class e_2 {
    final String productId;
    final String productType;

    e_2(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
