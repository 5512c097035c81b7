/*
 * Reports a confirmed subscription on the options screen. It hides the progress bar, shows a
 * thank-you alert and refreshes the subscribed label so it matches the new state.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class SubscriptionConfirmedRunnable implements Runnable {
    final OptionsSubscribeCallback task;

    SubscriptionConfirmedRunnable(OptionsSubscribeCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.progressBar.setVisibility(View.GONE);
        AppHelper.showAlert("Subscription found", "Thank you for subscribing. Happy wargaming!", this.task.activity);
        this.task.activity.updateSubscribedLabel();
    }
}
