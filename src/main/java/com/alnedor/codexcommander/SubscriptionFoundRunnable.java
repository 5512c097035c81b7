/*
 * Reaches the options activity through the callback's activity field, so that callback must hold
 * an activity whose progress bar and subscribed label are already set up.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

/**
 * Hides the spinner, thanks the user and refreshes the subscribed label.
 */
class SubscriptionFoundRunnable implements Runnable {
    final OptionsSubscribeCallback task;

    SubscriptionFoundRunnable(OptionsSubscribeCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.progressBar.setVisibility(View.GONE);
        AppHelper.showAlert("Subscription found", "Thank you for subscribing. Happy wargaming!", this.task.activity);
        this.task.activity.updateSubscribedLabel();
    }
}
