package com.alnedor.codexcommander;

import com.alnedor.codexcommander.Model.AppHelper;

/**
 * Hides the spinner (8 is View.GONE), thanks the user and refreshes the subscribed label.
 */
class SubscriptionFoundRunnable implements Runnable {
    final OptionsSubscribeCallback task;

    SubscriptionFoundRunnable(OptionsSubscribeCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.progressBar.setVisibility(8);
        AppHelper.showAlert("Subscription found", "Thank you for subscribing. Happy wargaming!", this.task.activity);
        this.task.activity.updateSubscribedLabel();
    }
}
