/*
 * On the UI thread, hides the main screen's progress bar and shows an alert saying the user is
 * already subscribed.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class AlreadySubscribedRunnable implements Runnable
{
	final MainSubscriptionCallback host;

	AlreadySubscribedRunnable(MainSubscriptionCallback host)
	{
		this.host=host;
	}

	public void run()
	{
		host.activity.progressBar.setVisibility(View.GONE);
		AppHelper.showAlert("Subscription failed","You're already subscribed!",host.activity);
	}
}
