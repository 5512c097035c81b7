/*
 * Starts the billing flow for the monthly subscription product found in the activity's loaded SKU
 * details, or shows an alert when it cannot. For a user already marked subscribed with a stored
 * token, the flow replaces the old product; otherwise it is a fresh purchase.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.SubscriptionPrefs;

class SubscribeMonthlyLoader implements Runnable {

    final SubscribeActivity activity;

    SubscribeMonthlyLoader(SubscribeActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        // Starts non-zero so that, when no SKU in the list matches, the check below treats the
        // attempt as failed and shows the alert.
        int billingResponseCode = 6;
        for (com.android.billingclient.api.SkuDetails skuDetails : activity.skuDetails) {
            if (skuDetails.getSku().equals("com.alnedor.codexcommander.submonthly")) {
                com.android.billingclient.api.BillingFlowParams billingFlowParams;
                activity.progressBar.setVisibility(View.VISIBLE);
                if (SubscriptionPrefs.isSubscribed(activity)) {
                    String subPurchaseToken = (String) SubscriptionPrefs.getSubscriptionPurchase(activity).get("subPurchaseToken");
                    if (subPurchaseToken != null) {
                        com.android.billingclient.api.BillingFlowParams.Builder builder = com.android.billingclient.api.BillingFlowParams.newBuilder();
                        builder.setSkuDetails(skuDetails);
                        // The stored product id from getSubscriptionType becomes the old SKU,
                        // paired with the stored purchase token.
                        builder.setOldSku(SubscriptionPrefs.getSubscriptionType(activity), subPurchaseToken);
                        billingFlowParams = builder.build();
                    } else {
                        // Marked subscribed but holding no token: the flag is cleared and a plain
                        // purchase flow is built instead.
                        SubscriptionPrefs.setSubscribed(activity, false);
                        com.android.billingclient.api.BillingFlowParams.Builder builder = com.android.billingclient.api.BillingFlowParams.newBuilder();
                        builder.setSkuDetails(skuDetails);
                        billingFlowParams = builder.build();
                    }
                } else {
                    com.android.billingclient.api.BillingFlowParams.Builder builder = com.android.billingclient.api.BillingFlowParams.newBuilder();
                    builder.setSkuDetails(skuDetails);
                    billingFlowParams = builder.build();
                }
                // Only the first matching SKU launches a flow; the break ends the loop there.
                billingResponseCode = activity.billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();
                break;
            }
        }
        // 0 is the billing library's OK code; any other launch code, or no match at all, sets
        // selectedPlan back to monthly and shows the alert.
        if (billingResponseCode != 0) {
            activity.selectedPlan = "monthly";
            AppHelper.showAlert("Failed to load product", "Could not find that product, please try again later.", activity);
        }
    }
}
