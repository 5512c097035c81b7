/*
 * Reacts to the billing client connecting or dropping for the subscribe screen. When setup
 * succeeds, it records the connection and asks asynchronously for details of the monthly and
 * yearly subscription products. The answer goes to a SkuDetailsListener built around this
 * listener.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.alnedor.codexcommander.Model.AppHelper;

import java.util.ArrayList;
import java.util.List;

class BillingSetupListener implements BillingClientStateListener
{
	final SubscribeActivity activity;

	BillingSetupListener(SubscribeActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onBillingSetupFinished(BillingResult billingResult)
	{
		if(billingResult.getResponseCode()==BillingResponseCode.OK)
		{
			activity.billingConnected=true;

			List<String> skuList=new ArrayList<> ();
			skuList.add("com.alnedor.codexcommander.submonthly");
			skuList.add("com.alnedor.codexcommander.subyearly");
			SkuDetailsParams.Builder params=SkuDetailsParams.newBuilder();

			params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

			activity.billingClient.querySkuDetailsAsync(params.build(),new SkuDetailsListener(this));
		}

		// Runs for every response code, so the bar is hidden even when setup fails and no product
		// query was made.
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onBillingServiceDisconnected()
	{
		// Cleared so billingConnected reflects only the latest connection outcome.
		activity.billingConnected=false;
		activity.progressBar.setVisibility(View.GONE);
		AppHelper.showAlert("Connection failed","Could not reach the Google Play servers. Please try again.",activity);
	}
}
