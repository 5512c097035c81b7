/*
 * Hides the progress bar and thanks the user in an alert. It then rebuilds the main screen's views
 * by calling initViews after the alert is shown.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class SubscriptionSuccessRunnable implements Runnable
{
	final MainSubscriptionCallback host;

	SubscriptionSuccessRunnable(MainSubscriptionCallback host)
	{
		this.host=host;
	}

	public void run()
	{
		host.activity.progressBar.setVisibility(View.GONE);
		AppHelper.showAlert("Subscription successful","Thank you for subscribing. Happy wargaming!",host.activity);

		host.activity.initViews();
	}
}
