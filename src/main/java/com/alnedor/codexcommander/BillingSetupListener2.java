/*
 * Reacts to the billing client connecting. On a successful setup with a purchases list, it flags a
 * pending sign-in on the activity and asks for details of the monthly and yearly subscriptions.
 * SubscriptionQueryListener gets the reply and adds to the same purchases list. A dropped
 * connection clears the pending flag.
 */
package com.alnedor.codexcommander;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;

class BillingSetupListener2 implements BillingClientStateListener {
    final ArrayList<Purchase> purchases;
    final MainActivity activity;

    BillingSetupListener2(MainActivity activity, ArrayList<Purchase> purchases) {
        this.activity = activity;
        this.purchases = purchases;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // A null list leaves nowhere to collect purchases, so no query is made and
            // signInPending stays unchanged.
            if (purchases == null) {
                return;
            }

            activity.signInPending = true;

            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("com.alnedor.codexcommander.submonthly");
            skuList.add("com.alnedor.codexcommander.subyearly");

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            // Both IDs are queried as subscriptions in one request; SubscriptionQueryListener
            // keeps only these two.
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

            activity.billingClient.querySkuDetailsAsync(params.build(), new SubscriptionQueryListener(this));

        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        activity.signInPending = false;
    }
}
