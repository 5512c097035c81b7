/*
 * Handles the product-details reply for SubscribeActivity. For the monthly and yearly subscription
 * ids, it writes the price on the matching button and adds the details to the activity's
 * skuDetails list, which ProductLookupRunnable later searches. If neither id is present, an alert
 * is shown, and in either case existing subscription purchases are then queried. A non-OK response
 * or a null list skips all of this without an alert.
 */
package com.alnedor.codexcommander;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.alnedor.codexcommander.Model.AppHelper;

import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener {
    final BillingSetupListener holder;
    SkuDetailsListener(BillingSetupListener holder) {
        this.holder = holder;
    }
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            boolean hasProduct = false;
            for (SkuDetails skuDetails : skuDetailsList) {
                String sku = skuDetails.getSku();
                String price = skuDetails.getPrice();
                if ("com.alnedor.codexcommander.submonthly".equals(sku)) {
                    holder.activity.monthlyButton.setText(price);
                    holder.activity.skuDetails.add(skuDetails);
                    // hasProduct stays false only when neither known id appears, which is what
                    // triggers the alert below.
                    hasProduct = true;
                }
                if ("com.alnedor.codexcommander.subyearly".equals(sku)) {
                    holder.activity.yearlyButton.setText(price);
                    holder.activity.skuDetails.add(skuDetails);
                    hasProduct = true;

                }
            }
            if (!hasProduct || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                AppHelper.showAlert("Failed to load product","Could not find that product, please try again later.", holder.activity);
            }
            holder.activity.billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        }
    }
}
