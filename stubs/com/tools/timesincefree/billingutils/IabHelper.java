/*
 * Stand-in for Play in-app billing (the store can't be had here). It answers unpaid: setup
 * succeeds, the inventory holds no purchase, and a purchase flow ends without a purchase
 * (user cancelled), so the upgrade check stays false.
 */
package com.tools.timesincefree.billingutils;

import android.app.Activity;
import android.content.Intent;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Activity activity, String base64PublicKey) { }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED,
                "No store here: nothing was bought."), null);
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory());
    }

    /** No purchase flow is ever pending, so no result is this helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) { return false; }

    public void flagEndAsync() { }

    public void dispose() { }
}
