/*
 * Hides the main screen's progress bar on the UI thread; it is posted when the subscription flow
 * is cancelled.
 */
package com.alnedor.codexcommander;

import android.view.View;

class HideProgressRunnable implements Runnable
{
	final MainSubscriptionCallback host;

	HideProgressRunnable(MainSubscriptionCallback host)
	{
		this.host=host;
	}

	public void run()
	{
		host.activity.progressBar.setVisibility(View.GONE);
	}
}
