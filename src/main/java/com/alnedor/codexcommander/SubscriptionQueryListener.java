/*
 * Handles the reply to the subscription-details query. It keeps details only for the monthly and
 * yearly IDs in the activity's productDetails. It adds the subscriptions the client already
 * reports as owned to the shared purchases list and passes that list to the activity's
 * onPurchasesUpdated. Any exception is printed and dropped, so the activity is not called in that
 * case.
 */
package com.alnedor.codexcommander;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SubscriptionQueryListener implements SkuDetailsResponseListener {
    final BillingSetupListener2 parent;

    SubscriptionQueryListener(BillingSetupListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> subsList) {
        try {
            // check billingResult
            // collect the details of the known subscriptions
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || subsList == null) {
                return;
            }

            if (parent.purchases == null) {
                return;
            }

            for (SkuDetails item : subsList) {
                String prodId = item.getSku();
                item.getPrice();

                if (("com.alnedor.codexcommander.submonthly").equals(prodId)) {
                    parent.activity.productDetails.add(item);
                } else if (("com.alnedor.codexcommander.subyearly").equals(prodId)) {
                    parent.activity.productDetails.add(item);
                }
            }

            // Also add the subscriptions the user already owns
            Purchase.PurchasesResult autoResult = parent.activity.billingClient.queryPurchases(BillingClient.SkuType.SUBS);
            // queryPurchases returns its result directly; a null or empty list adds nothing, but
            // the update below still runs.
            if (autoResult.getPurchasesList() != null && autoResult.getPurchasesList().size() > 0) {
                parent.purchases.addAll(autoResult.getPurchasesList());
            }

            parent.activity.onPurchasesUpdated(billingResult, parent.purchases);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
