/*
 * Runnable that stores a billing result and purchase list on MainActivity, then starts sign-in and
 * shows the progress bar.
 */
package com.alnedor.codexcommander;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class MainPurchasesUpdater implements Runnable {
    final MainActivity activity;
    final com.android.billingclient.api.BillingResult billingResult;
    final List purchases;
    MainPurchasesUpdater(MainActivity a, com.android.billingclient.api.BillingResult br, List p) {
        activity = a; billingResult = br; purchases = p;
    }
    @Override @SuppressWarnings("unchecked") public void run() {
        activity.billingResult = billingResult;
        // Copying detaches the activity's list from the caller's list; passing a null list throws
        // at this line.
        activity.purchases = new ArrayList<>(purchases);
        activity.startSignIn();
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
