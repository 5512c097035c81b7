/*
 * After a successful subscription, hides the progress bar and thanks the user, then calls
 * initViews once the alert is shown.
 */
package com.alnedor.codexcommander;

import android.widget.ProgressBar;

import com.alnedor.codexcommander.Model.AppHelper;

class SubscribeSuccessRunnable implements Runnable {
    final SubscribeCallbackBridge parent;

    SubscribeSuccessRunnable(SubscribeCallbackBridge parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.progressBar.setVisibility(ProgressBar.GONE);
        AppHelper.showAlert("Subscription successful", "Thank you for subscribing. Happy wargaming!", parent.activity);
        parent.activity.initViews();
    }
}
