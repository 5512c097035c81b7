/*
 * Posts each subscribe outcome to the main activity with runOnUiThread, so the view changes always
 * run on the UI thread. There is one runnable per outcome, and only the failure runnable receives
 * the reason text.
 */
package com.alnedor.codexcommander;

class MainSubscriptionCallback implements SubscribeActivity.SubscribeCallback
{
	final MainActivity activity;

	MainSubscriptionCallback(MainActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onSuccess()
	{
		activity.runOnUiThread(new AlreadySubscribedRunnable(this));
	}

	@Override
	public void onFailed(String reason)
	{
		activity.runOnUiThread(new SubscriptionFailedRunnable(this,reason));
	}

	@Override
	public void onSuccessMessage(String reason)
	{
		// The reason text is not passed on; the success runnable always shows a fixed message.
		activity.runOnUiThread(new SubscriptionSuccessRunnable(this));
	}

	@Override
	public void onCancelled()
	{
		activity.runOnUiThread(new HideProgressRunnable(this));
	}
}
