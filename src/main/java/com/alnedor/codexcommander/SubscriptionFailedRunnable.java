/*
 * Hides the main screen's progress bar and shows one of two failure alerts, chosen by the status
 * text.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class SubscriptionFailedRunnable implements Runnable
{
	final MainSubscriptionCallback host;

    final String status;

	SubscriptionFailedRunnable(MainSubscriptionCallback host,String status)
	{
		this.host=host;

        this.status=status;
	}

	public void run()
	{
		host.activity.progressBar.setVisibility(View.GONE);

		// Only the exact string "duplicate" selects the validation message; any other status gets
		// the generic connection message. status must be non-null here.
		if(this.status.equals("duplicate"))
		{
			AppHelper.showAlert("Subscription validation failed",
								"Something went wrong with validating your subscription. "+
								"Please check your internet connection and try again later. "+
								"If it still doesn't work, contact us at support@studio.example",
								host.activity);
		}
		else
		{
			AppHelper.showAlert("Subscription failed","Please check your internet connection and try again later.",
								host.activity);
		}
	}
}
