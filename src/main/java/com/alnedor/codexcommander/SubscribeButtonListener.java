/*
 * Click handler for the monthly plan. With billing connected and an account present, it runs the
 * monthly action; otherwise it records the plan, retries sign-in and billing setup, and warns on
 * repeat attempts.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class SubscribeButtonListener implements View.OnClickListener {

    final SubscribeActivity activity;

    SubscribeButtonListener(SubscribeActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        if (activity.billingConnected && activity.account != null) {
            activity.monthlyAction.run();
            return;
        }
        activity.selectedPlan = "monthly";
        // The flag is set only after the first retry, so the first tap without a connection shows
        // no alert and every later one does.
        if (activity.signInAttempted) {
            AppHelper.showAlert("Connection failed", "Could not connect to Google Play. Please check your internet connection", activity);
        }
        activity.launchSignIn();
        activity.signInAttempted = true;
        activity.initBilling();
    }
}
