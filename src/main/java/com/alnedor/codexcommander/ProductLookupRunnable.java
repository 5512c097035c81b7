/*
 * Launches the Play billing purchase flow for the yearly subscription product found in
 * SubscribeActivity's loaded product details. When the user is subscribed and a stored purchase
 * token exists, the flow replaces the current subscription through setOldSku; with no token, the
 * subscribed flag is cleared and a plain purchase flow is built. If the product was not found or
 * the launch does not return OK, selectedPlan is set to "yearly" and an alert is shown.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.SubscriptionPrefs;

import java.util.Map;

class ProductLookupRunnable implements Runnable {
	final SubscribeActivity activity;
	
	ProductLookupRunnable(SubscribeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Starting at ERROR means that when no yearly product is in the list, the code counts that
		// as a failure and shows the alert.
		int responseCode = BillingClient.BillingResponseCode.ERROR;
		for (SkuDetails skuDetails : activity.skuDetails) {
			if (skuDetails.getSku().equals("com.alnedor.codexcommander.subyearly")) {
				activity.progressBar.setVisibility(View.VISIBLE);
				BillingFlowParams billingFlowParams;
				if (SubscriptionPrefs.isSubscribed(activity)) {
					final Map<?, ?> subPurchase = SubscriptionPrefs.getSubscriptionPurchase(activity);
					String purchaseToken = (String) subPurchase.get("subPurchaseToken");
					if (purchaseToken != null) {
						BillingFlowParams.Builder subBuilder = BillingFlowParams.newBuilder();
						subBuilder.setSkuDetails(skuDetails);
						subBuilder.setOldSku(SubscriptionPrefs.getSubscriptionType(activity), purchaseToken);
						billingFlowParams = subBuilder.build();

					} else {
						// A subscribed state without a purchase token is reset to unsubscribed,
						// and a new purchase is started instead of a replacement.
						SubscriptionPrefs.setSubscribed(activity, false);
						BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
						builder.setSkuDetails(skuDetails);
						billingFlowParams = builder.build();
					}
				} else {
					BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
					builder.setSkuDetails(skuDetails);
					billingFlowParams = builder.build();
				}

				responseCode = activity.billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();
			}
		}
		if (responseCode != BillingClient.BillingResponseCode.OK) {
			activity.selectedPlan = "yearly";
			AppHelper.showAlert("Failed to load product","Could not find that product, please try again later.", activity);
		}

	}
}
