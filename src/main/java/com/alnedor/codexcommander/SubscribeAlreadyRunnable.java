/*
 * Hides the subscribe screen's progress bar and tells the user they are already subscribed. The
 * activity is reached through SubscribeCallbackBridge.
 */
package com.alnedor.codexcommander;

import android.widget.ProgressBar;

import com.alnedor.codexcommander.Model.AppHelper;

class SubscribeAlreadyRunnable implements Runnable {
    final SubscribeCallbackBridge parent;

    SubscribeAlreadyRunnable(SubscribeCallbackBridge parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.progressBar.setVisibility(ProgressBar.GONE);
        AppHelper.showAlert("Subscription failed", "You're already subscribed!", parent.activity);
    }
}
