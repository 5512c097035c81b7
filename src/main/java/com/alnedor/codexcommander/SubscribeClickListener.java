/*
 * Handles the subscribe button. With billing connected and an account signed in, it runs the
 * yearly purchase action; otherwise it records "yearly" as the chosen plan. It then either
 * restarts the billing connection and shows an alert, or, when billing is connected but no account
 * is present, launches sign-in and marks that sign-in was attempted.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class SubscribeClickListener implements View.OnClickListener {
	final SubscribeActivity activity;
    SubscribeClickListener(SubscribeActivity activity){
    	this.activity = activity;
    }
	@Override
	public void onClick(View v) {
        if (activity.billingConnected && activity.account != null) {
            activity.yearlyAction.run();
        }
        else {
            activity.selectedPlan = "yearly";
            if (!activity.billingConnected) {
                activity.initBilling();
                AppHelper.showAlert("Connection failed", "Could not connect to Google Play. Please check your internet connection", activity);
            }
            else if (activity.account == null) {
                activity.launchSignIn();
                activity.signInAttempted = true;
            }
        }
	}
}
