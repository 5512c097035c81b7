/*
 * Moves SubscribeCallback events onto the activity's UI thread by posting one runnable per event,
 * so the callbacks can be called from any thread.
 */
package com.alnedor.codexcommander;

class SubscribeCallbackBridge implements SubscribeActivity.SubscribeCallback {

    final SubscribeActivity activity;

    SubscribeCallbackBridge(SubscribeActivity a) {
        this.activity = a;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new SubscribeAlreadyRunnable(this));
    }

    @Override
    public void onFailed(final String message) {
        activity.runOnUiThread(new SubscribeErrorRunnable(this, message));
    }

    @Override
    public void onSuccessMessage(final String message) {
        // The message is not forwarded; the success runnable receives only this bridge.
        activity.runOnUiThread(new SubscribeSuccessRunnable(this));
    }

    @Override
    public void onCancelled() {
        activity.runOnUiThread(new SubscribeHideProgressRunnable(this));
    }
}
