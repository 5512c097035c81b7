/*
 * Runnable that hands a billing result and a purchase list to MainActivity, starts sign-in and
 * shows the progress bar.
 */
package com.alnedor.codexcommander;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class MainPurchasesRefresher implements Runnable {
    final MainActivity activity;
    final com.android.billingclient.api.BillingResult billingResult;
    final List purchases;
    MainPurchasesRefresher(MainActivity a, com.android.billingclient.api.BillingResult br, List p) {
        activity = a; billingResult = br; purchases = p;
    }
    @Override @SuppressWarnings("unchecked") public void run() {
        activity.billingResult = billingResult;
        // Copies into a new ArrayList so that later changes to the caller's list do not reach the
        // activity; a null list throws here.
        activity.purchases = new ArrayList<>(purchases);
        activity.startSignIn();
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
