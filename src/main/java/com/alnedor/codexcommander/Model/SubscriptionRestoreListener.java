/*
 * Result handler for the short validation task: it updates the stored subscribed flag from the
 * result string and reports to an optional SubscribeCallback.
 */
package com.alnedor.codexcommander.Model;

import android.app.Activity;

import com.alnedor.codexcommander.SubscribeActivity;

final class SubscriptionRestoreListener implements ValidateShortSubscriptionTask.ShortSubscriptionCallback {

    final Activity activity;
    final SubscribeActivity.SubscribeCallback listener;

    SubscriptionRestoreListener(Activity activity, SubscribeActivity.SubscribeCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(String result) {
        // result must be non-null. "success-subscribed" sets the flag and reports the stored
        // purchase token; "success-unsubscribed" clears the flag and reports cancellation.
        if (result.equals("success-subscribed")) {
            SubscriptionPrefs.setSubscribed(activity, true);
            if (listener != null) listener.onSuccessMessage((String) SubscriptionPrefs.getSubscriptionPurchase(activity).get("subPurchaseToken"));
        } else if (result.equals("success-unsubscribed")) {
            SubscriptionPrefs.setSubscribed(activity, false);
            if (listener != null) listener.onCancelled();
        }

        // Any result containing "success" clears the unvalidated record, even one that matches
        // neither exact string and so changes no flag; every other result goes to onFailed.
        if (result.contains("success")) {
            SubscriptionPrefs.setUnvalidatedSubscription("", "", activity);
        } else if (listener != null) {
            listener.onFailed(result);
        }
    }
}
