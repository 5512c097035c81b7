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
        // Starts non-zero, so a missing monthly product counts as a failure and shows the alert.
        int billingResponseCode = 6;
        for (com.android.billingclient.api.H skuDetails : activity.skuDetails) {
            if (skuDetails.b().equals("com.alnedor.codexcommander.submonthly")) {
                com.android.billingclient.api.A billingFlowParams;
                activity.progressBar.setVisibility(View.VISIBLE);
                // A stored subscription with a token adds the token and stored type to the flow. A
                // null token clears the subscribed flag, and a plain flow is built instead.
                if (SubscriptionPrefs.isSubscribed(activity)) {
                    String subPurchaseToken = (String) SubscriptionPrefs.getSubscriptionPurchase(activity).get("subPurchaseToken");
                    if (subPurchaseToken != null) {
                        com.android.billingclient.api.A.a_2 builder = com.android.billingclient.api.A.k();
                        builder.a(skuDetails);
                        builder.a(SubscriptionPrefs.getSubscriptionType(activity), subPurchaseToken);
                        billingFlowParams = builder.a();
                    } else {
                        SubscriptionPrefs.setSubscribed(activity, false);
                        com.android.billingclient.api.A.a_2 builder = com.android.billingclient.api.A.k();
                        builder.a(skuDetails);
                        billingFlowParams = builder.a();
                    }
                } else {
                    com.android.billingclient.api.A.a_2 builder = com.android.billingclient.api.A.k();
                    builder.a(skuDetails);
                    billingFlowParams = builder.a();
                }
                // Only the first matching product is used. The loop stops after it.
                billingResponseCode = activity.billingClient.a(activity, billingFlowParams).a();
                break;
            }
        }
        // Any non-zero code, including no match, records the monthly plan and shows the alert.
        if (billingResponseCode != 0) {
            activity.selectedPlan = "monthly";
            AppHelper.showAlert("Failed to load product", "Could not find that product, please try again later.", activity);
        }
    }
}
