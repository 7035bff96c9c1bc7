/*
 * Shows the premium-upgrade page and runs the in-app purchase through the IabHelper billing
 * helper. A tap on the purchase button either leaves the page, if GenericUtils.CheckUpgrade
 * already reports an upgrade, or starts the purchase flow. A finished or already-owned purchase
 * triggers an inventory query. When the inventory holds the premium SKU, an unlock key is saved
 * and the page is popped off the back stack. The helper is created in onStart, receives the
 * results through onActivityResult, and is disposed in onDestroy.
 */
package com.tools.timesincefree;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tools.timesincefree.billingutils.IabHelper;
import com.tools.timesincefree.billingutils.IabResult;
import com.tools.timesincefree.billingutils.Inventory;
import com.tools.timesincefree.billingutils.Purchase;
import com.tools.timesincefree.extlibs.sweetdialog.SweetAlertDialog;
import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.views.CustomButton;

public class ActivityPurchase extends Fragment {

    @Bind(R.id.purchase_button)
    CustomButton purchase_button;
    @Bind(R.id.purchase_image1)
    ImageView p_image1;
    @Bind(R.id.purchase_image2)
    ImageView p_image2;
    @Bind(R.id.purchase_image3)
    ImageView p_image3;
    @Bind(R.id.purchase_image4)
    ImageView p_image4;
    @Bind(R.id.purchase_image5)
    ImageView p_image5;
    @Bind(R.id.purchase_main_layout)
    LinearLayout purchase_main_layout;


    private static final String TAG = "ActivityPurchase";

    /**
     * Replaced by a new helper on every onStart, then disposed and set to null in onDestroy; the
     * setup callback and onActivityResult check it for null first.
     */
    IabHelper mHelper;

    /**
     * Product id used for three things: starting the purchase flow, matching a finished purchase,
     * and finding the purchase in the queried inventory.
     */
    static final String PREMIUM_UPGRADE = "com.tools.timesincefree.premiumupgrade";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_purchase, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.fab.hide(true);

        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        /**
         * Initiate helper for Google InApp Purchases
         */
        mHelper = new IabHelper(getActivity(), base64EncodedPublicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) {

                }
                if (mHelper == null)
                    return;
            }
        });

        GenericUtils.SetImageBackground(getActivity(), p_image1);
        GenericUtils.SetImageBackground(getActivity(), p_image2);
        GenericUtils.SetImageBackground(getActivity(), p_image3);
        GenericUtils.SetImageBackground(getActivity(), p_image4);
        GenericUtils.SetImageBackground(getActivity(), p_image5);

        purchase_button.setText(getString(R.string.purchase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }

    @OnClick(R.id.purchase_button)
    void UpgradeApp() {
        // Any exception from the upgrade check or from starting the flow is sent to the app's
        // tracker and printed, so a failed tap leaves the page unchanged.
        try {
            if (mHelper != null) mHelper.flagEndAsync();
            if (GenericUtils.CheckUpgrade(getActivity())) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                // The purchase outcome arrives in mPurchaseFinishedListener after onActivityResult
                // hands the result to the helper.
                mHelper.launchPurchaseFlow(getActivity(), PREMIUM_UPGRADE, 10001,
                        mPurchaseFinishedListener, "");
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            e.printStackTrace();
        }
    }

    /**
     * Last step of the purchase path: only a successful query whose inventory contains
     * PREMIUM_UPGRADE leads to saving the unlock and closing the page. A failed query, or an
     * inventory without that purchase, leaves the page as it is.
     */
    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (result.isFailure()) {

            } else {
                Purchase premium = inv.getPurchase(PREMIUM_UPGRADE);
                if (premium != null) {
                    try {
                        CreatePurchaseRecord();
                        // Runs even when saving fails, because CreatePurchaseRecord catches its
                        // own exceptions and does not rethrow them.
                        getActivity().getSupportFragmentManager().popBackStack();
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Gets a single account value from GenericUtils.GetSingleAccount and stores it through
     * SaveUnlockKey. Failures are reported and printed, not passed to the caller.
     */
    public void CreatePurchaseRecord() {
        try {
            String enc_email = GenericUtils.GetSingleAccount(getActivity());
            GenericUtils.SaveUnlockKey(getActivity(), enc_email);
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            e.printStackTrace();
        }

    }

    /**
     * A successful purchase of the premium SKU is not recorded here. It queries the inventory, so
     * the unlock is written only once mReceivedInventoryListener finds the purchase.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                Log.d(TAG, "Inapp Purchase Failed: " + result.getResponse());
                // Response code 7 is the only failure that goes on: it shows the already-purchased
                // dialog and re-queries the inventory so the existing purchase is recorded. Every
                // other failure is only logged.
                if (result.getResponse() == 7) {
                    new SweetAlertDialog(getActivity(), 2)
                            .setTitleText("Success...")
                            .setContentText(getString(R.string.already_purchased)).show();
                    if (mHelper != null) mHelper.flagEndAsync();
                    mHelper.queryInventoryAsync(mReceivedInventoryListener);
                }
            } else if (purchase.getSku().equals(PREMIUM_UPGRADE)) {
                mHelper.queryInventoryAsync(mReceivedInventoryListener);
            }
        }
    };

    /**
     * Passes purchase results on to the billing helper
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the helper reports as handled stop here; any other request, or any result after
        // the helper is disposed, goes to the standard Fragment handling.
        if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
