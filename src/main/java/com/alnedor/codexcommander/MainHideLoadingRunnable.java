/*
 * Starts a subscription check for the activity's account and listener, then hides the progress
 * bar; account must be non-null because validateSubscription calls account.i().
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.SubscriptionPrefs;

class MainHideLoadingRunnable implements Runnable {
    final MainActivity activity;
    MainHideLoadingRunnable(MainActivity a) { activity = a; }
    @Override
    public void run() {
        SubscriptionPrefs.validateSubscription(activity, activity.account, activity.purchaseListener);
        activity.progressBar.setVisibility(View.GONE);
    }
}
