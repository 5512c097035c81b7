/*
 * Result handler for the full validation task. It sets the subscribed flag from the result and
 * reports to an optional SubscribeCallback. On any success it also clears the unvalidated record
 * and asks the billing client to acknowledge the purchase.
 */
package com.alnedor.codexcommander.Model;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.alnedor.codexcommander.SubscribeActivity;

final class SubscriptionValidateListener implements ValidateSubscriptionTask.SubscriptionCallback {

    final Activity activity;
    final SubscribeActivity.SubscribeCallback listener;
    /**
     * Holds the purchase token that acknowledgeSubscription passes in; onSuccessMessage reports
     * this value.
     */
    final String message;
    final GoogleSignInAccount account;
    final com.android.billingclient.api.BillingClient billingClient;
    final String productId;

    SubscriptionValidateListener(Activity activity, SubscribeActivity.SubscribeCallback listener, String message, GoogleSignInAccount account, com.android.billingclient.api.BillingClient billingClient, String productId) {
        this.activity = activity;
        this.listener = listener;
        this.message = message;
        this.account = account;
        this.billingClient = billingClient;
        this.productId = productId;
    }

    @Override
    public void onResult(String result) {
        if (result.equals("success-subscribed")) {
            SubscriptionPrefs.setSubscribed(activity, true);
            if (listener != null) listener.onSuccessMessage(message);
        } else if (result.equals("success-unsubscribed")) {
            SubscriptionPrefs.setSubscribed(activity, false);
            if (listener != null) listener.onCancelled();
        }

        // Both success strings, and any other result containing "success", lead to the
        // acknowledgement, so it also runs for an unsubscribed result; only other results reach
        // onFailed.
        if (result.contains("success")) {
            SubscriptionPrefs.setUnvalidatedSubscription("", "", activity);
            SubscriptionPrefs.getSubscriptionPurchase(activity);
            // account.i() and productId fill acknowledgePurchase's pToken and originalJson
            // parameters. The null runnable means an OK reply only clears the unacknowledged
            // record.
            SubscriptionPrefs.acknowledgePurchase(activity, account.i(), billingClient, productId, null);
        } else if (listener != null) {
            listener.onFailed(result);
        }
    }
}
