/*
 * Acknowledge-purchase callback that, on an OK reply, clears the stored unacknowledged
 * subscription and then runs the optional follow-up runnable.
 */
package com.alnedor.codexcommander.Model;

import android.app.Activity;

final class BillingSetupListener implements com.android.billingclient.api.AcknowledgePurchaseResponseListener {

    final Activity activity;
    final Runnable runnable;

    BillingSetupListener(Activity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onAcknowledgePurchaseResponse(com.android.billingclient.api.BillingResult result) {
        try {
            // 0 is the billing library's OK code; any other code leaves the stored record in place
            // and skips the runnable.
            if (result.getResponseCode() == 0) {
                SubscriptionPrefs.clearUnacknowledgedSubscription(activity);
                if (runnable != null) runnable.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
