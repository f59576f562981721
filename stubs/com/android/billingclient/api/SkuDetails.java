// Stand-in for Google's Play Billing Library 3.0 (not served here).
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    /**
     * Built from the bare SKU id, where the library parses a JSON description.
     */
    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
