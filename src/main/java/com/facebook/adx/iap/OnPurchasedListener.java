/*
 * Receives IAPHelper's results: each completed purchase on its own, the cached SKU details map,
 * and the held in-app and subscription purchase lists together.
 */
package com.facebook.adx.iap;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.List;

public interface OnPurchasedListener {
    void onPurchaseCompleted(BillingResult billingResult, Purchase purchase);

    void onSkuListResponse(HashMap<String, SkuDetails> skuDetails);

    void onPurchasehistoryResponse(List<Purchase> inAppPurchasesList, List<Purchase> subscriptionPurchasesList);
}
