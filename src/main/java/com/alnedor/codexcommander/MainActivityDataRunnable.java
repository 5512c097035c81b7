/*
 * Passes a billing result and purchase list into MainActivity's fields, then starts sign-in and
 * shows the progress bar.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

class MainActivityDataRunnable implements Runnable{
	final MainActivity activity;
	final BillingResult billingResult;
	final List purchases;
	
	MainActivityDataRunnable(MainActivity activity, BillingResult billingResult, List purchases) {
		this.activity = activity;
		this.billingResult = billingResult;
		this.purchases = purchases;
	}
	@Override
	public void run() {
		activity.billingResult = billingResult;
		// The purchases are copied into a new list, so later changes to the caller's list do not
		// reach the activity.
		activity.purchases = new ArrayList<>(purchases);
		activity.startSignIn();
		activity.progressBar.setVisibility(View.VISIBLE);
	}
}
