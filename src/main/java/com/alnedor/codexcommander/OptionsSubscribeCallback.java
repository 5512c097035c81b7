/*
 * Receives the results of a subscription flow for the options screen. Each outcome posts its own
 * runnable with runOnUiThread, so the handling runs on the UI thread whatever thread calls back.
 * onFailed forwards its message; onSuccessMessage does not.
 */
package com.alnedor.codexcommander;

class OptionsSubscribeCallback implements SubscribeActivity.SubscribeCallback {
    final OptionsActivity activity;
    OptionsSubscribeCallback(OptionsActivity activity) { this.activity = activity; }
    @Override public void onSuccess() {
        activity.runOnUiThread(new SubscriptionConfirmedRunnable(this));
    }
    @Override public void onSuccessMessage(String message) {
        activity.runOnUiThread(new SubscriptionFoundRunnable(this));
    }
    @Override public void onFailed(String message) {
        activity.runOnUiThread(new OptionsSubscriptionFailedRunnable(this,message));
    }
    @Override public void onCancelled() {
        activity.runOnUiThread(new OptionsHideProgressRunnable(this));
    }
}
