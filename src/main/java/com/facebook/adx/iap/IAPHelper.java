/*
 * Connects to Play billing, loads the store details of every VipPack subscription and the
 * purchases already held, then reports each answer to every registered OnPurchasedListener. init()
 * must come first: it builds the client with this object as the purchase listener and connects,
 * and only an OK setup goes on to the two queries. onSubscription starts a purchase flow only for
 * a SKU whose details are already cached. Finished flows return through onPurchasesUpdated.
 */
package com.facebook.adx.iap;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IAPHelper implements PurchasesUpdatedListener {
    private static final String TAG = "IAPHelper";
    private final Activity activity;
    /**
     * Called in the order added, with no duplicate check, so a listener added twice hears every
     * answer twice.
     */
    private final List<OnPurchasedListener> listeners = new ArrayList<>();
    /**
     * Keyed by SKU id and filled only by the details answer, so it stays empty before that answer
     * and after a failed setup.
     */
    private final HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Null until init(); onSubscription before init returns early on the empty map and never
     * reaches it.
     */
    private BillingClient billingClient;

    public IAPHelper(Activity activity, OnPurchasedListener listener) {
        this.activity = activity;
        // A null listener is skipped, so a helper can start with none and get them from
        // addOnBillingListener later.
        if (listener != null) {
            addOnBillingListener(listener);
        }
    }

    public void addOnBillingListener(OnPurchasedListener listener) {
        listeners.add(listener);
    }

    public void init() {
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // On a failed setup nothing is queried, so onSubscription afterwards only logs for
                // every SKU.
                if (result.getResponseCode() != BillingResponseCode.OK) {
                    Log.w(TAG, "Setup failed: " + result.getResponseCode());
                    return;
                }
                querySkuDetails();
                queryPurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.w(TAG, "Disconnected");
            }
        });
    }

    private void querySkuDetails() {
        List<String> skuIds = new ArrayList<>();
        // One id per pack, e.g. package com.example.app gives com.example.app.monthly for MONTHLY.
        for (VipPack pack : VipPack.values()) {
            skuIds.add(pack.getSkuId(activity));
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuIds).setType(SkuType.SUBS).build();
        billingClient.querySkuDetailsAsync(params, (result, detailsList) -> {
            for (SkuDetails details : detailsList) {
                skuDetailsMap.put(details.getSku(), details);
            }
            // Every listener gets this same map object, not a copy, so a change one listener makes
            // shows up here and for the others.
            for (OnPurchasedListener listener : listeners) {
                listener.onSkuListResponse(skuDetailsMap);
            }
        });
    }

    private void queryPurchases() {
        // Both lists are read synchronously and handed to each listener together in one call,
        // in-app first.
        List<Purchase> inApp = billingClient.queryPurchases(SkuType.INAPP).getPurchasesList();
        List<Purchase> subscriptions = billingClient.queryPurchases(SkuType.SUBS).getPurchasesList();
        for (OnPurchasedListener listener : listeners) {
            listener.onPurchasehistoryResponse(inApp, subscriptions);
        }
    }

    public void onSubscription(String skuId) {
        SkuDetails details = skuDetailsMap.get(skuId);
        // An unknown SKU, or one asked for before its details arrived, is logged and opens no
        // flow.
        if (details == null) {
            Log.w(TAG, "No details for " + skuId);
            return;
        }
        // The outcome of the flow arrives later through onPurchasesUpdated, not through this call.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Any code other than OK, a user cancel among them, or a null list is only logged with its
        // debug message, e.g. "Not purchased: <sku> cancelled".
        if (result.getResponseCode() != BillingResponseCode.OK || purchases == null) {
            Log.w(TAG, "Not purchased: " + result.getDebugMessage());
            return;
        }
        for (Purchase purchase : purchases) {
            // Purchases in any other state are dropped without a callback.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                for (OnPurchasedListener listener : listeners) {
                    listener.onPurchaseCompleted(result, purchase);
                }
            }
        }
    }
}
