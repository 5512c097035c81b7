/*
 * Validates the subscription for the activity's account, with results going to its purchase
 * listener, then shows a thank-you alert. The alert follows straight after the call returns,
 * whatever the validation's result.
 */
package com.alnedor.codexcommander;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.SubscriptionPrefs;

class MainRedeemRunnable implements Runnable {
    final MainActivity activity;

    MainRedeemRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SubscriptionPrefs.validateSubscription(activity, activity.account, activity.purchaseListener);

        AppHelper.showAlert("Subscription redeemed",
                "Your subscription has been redeemed. Thank you for supporting Codex Commander", activity);
    }
}
