/*
 * Robolectric tests of IAPHelper through CameraActivity's iapHelper field. The billing client in
 * this build reports setup at once, returns details for every requested SKU, holds no purchases
 * and ends every flow cancelled. The tests check that listeners hear answers in order, that a
 * cancelled flow and an unknown SKU are only logged, and that only an OK result with a PURCHASED
 * purchase prints its product id.
 */
package com.lorritia.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.facebook.adx.iap.IAPHelper;
import com.facebook.adx.iap.OnPurchasedListener;
import com.facebook.adx.iap.VipPack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private CameraActivity activity;
    private String monthly;

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // The expected SKU id depends on the package name, so it is derived rather than written
        // out.
        monthly = VipPack.MONTHLY.getSkuId(activity);
    }

    @Test
    public void initHandsEveryListenerTheStoreAnswers() {
        List<Object> answers = new ArrayList<>();
        OnPurchasedListener listener = new OnPurchasedListener() {
            public void onPurchaseCompleted(BillingResult billingResult, Purchase purchase) {
            }

            public void onSkuListResponse(HashMap<String, SkuDetails> skuDetails) {
                answers.add(skuDetails.keySet());
            }

            public void onPurchasehistoryResponse(List<Purchase> inApp, List<Purchase> subscriptions) {
                answers.add(List.of(inApp, subscriptions));
            }
        };
        IAPHelper helper = new IAPHelper(activity, listener);
        // The same listener is now registered twice, so each answer is expected twice.
        helper.addOnBillingListener(listener);
        // Setup and both queries run synchronously here, so all answers are in when init returns.
        helper.init();
        Set<String> skus = Set.of(monthly);
        List<List<Purchase>> none = List.of(List.of(), List.of());
        // Both SKU answers come first, then both purchase answers, each with empty in-app and
        // subscription lists.
        assertEquals(List.of(skus, skus, none, none), answers);
    }

    @Test
    public void buttonOpensTheMonthlyFlowWhichStaysUnpaid() {
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is cached for this id, so the call logs and returns before any flow.
        activity.iapHelper.onSubscription("unknown");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> logs = ShadowLog.getLogsForTag("IAPHelper").stream().map(item -> item.msg).toList();
        // The order shows the cancel callback ran during the first idle, before the unknown-SKU
        // call.
        assertEquals(List.of("Not purchased: " + monthly + " cancelled", "No details for unknown"), logs);
    }

    @Test
    public void onlyAnOkPurchasedPurchasePrintsItsProductId() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream systemOut = System.out;
        // Captures System.out so that the product id printed for a completed purchase can be
        // checked; the stream is restored before the assertion.
        System.setOut(new PrintStream(out, true));
        // Response code 1 is not OK, so this purchase is ignored.
        pay(1, "{productId: a}");
        // State 2 is not PURCHASED (1), so this one is skipped even though the code is OK.
        pay(0, "{productId: b, purchaseState: 2}");
        // With no purchaseState this reads as PURCHASED, so only this id should print, after ###.
        pay(0, "{productId: '" + monthly + "'}");
        System.setOut(systemOut);
        assertEquals("###" + monthly, out.toString().trim());
    }

    private void pay(int responseCode, String json) throws Exception {
        BillingResult result = BillingResult.newBuilder().setResponseCode(responseCode).build();
        // Calls the listener method directly, without any billing flow.
        activity.iapHelper.onPurchasesUpdated(result, List.of(new Purchase(json, "signature")));
    }
}
