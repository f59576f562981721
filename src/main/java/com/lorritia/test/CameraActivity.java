/*
 * Sets up an in-app billing helper for this screen and starts a monthly subscription on a button
 * press. onCreate builds the helper, registers a listener that prints the SKU of each completed
 * purchase, then calls init(), so the listener is in place before initialization runs.
 */
package com.lorritia.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.facebook.adx.iap.IAPHelper;
import com.facebook.adx.iap.OnPurchasedListener;
import com.facebook.adx.iap.VipPack;
import com.facebook.test.R;

import java.util.HashMap;
import java.util.List;

public class CameraActivity extends Activity {
    private final String TAG = this.getClass().getSimpleName();

    IAPHelper iapHelper ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        iapHelper = new IAPHelper(this,null);

        iapHelper.addOnBillingListener(new OnPurchasedListener() {
            @Override
            public void onPurchaseCompleted(BillingResult billingResult, Purchase purchase) {
              // Prints the SKU with a "###" prefix; the SKU-list and purchase-history callbacks do
              // nothing.
              System.out.println("###" +purchase.getSku());
            }

            @Override
            public void onSkuListResponse(HashMap<String, SkuDetails> skuDetails) {

            }

            @Override
            public void onPurchasehistoryResponse(List<Purchase> inAppPurchasesList, List<Purchase> subscriptionPurchasesList) {

            }
        });
        iapHelper.init();
    }

    /**
     * The public (View) signature matches what a layout onClick binding needs.
     */
    public void button(View v){
        // Looks up the monthly SKU id through this activity's context and passes it to the
        // subscription flow.
        iapHelper.onSubscription(VipPack.MONTHLY.getSkuId(this));

    }
}
