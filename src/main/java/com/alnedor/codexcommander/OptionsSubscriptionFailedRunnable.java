/*
 * Reports a failed subscription lookup on the options screen. It hides the progress bar, shows an
 * alert worded by the reason string, and then refreshes the subscribed label.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class OptionsSubscriptionFailedRunnable implements Runnable {
    final OptionsSubscribeCallback task;
    final String reason;

    OptionsSubscriptionFailedRunnable(OptionsSubscribeCallback task, String reason) {
        this.task = task;
        this.reason = reason;
    }

    @Override
    public void run() {
        this.task.activity.progressBar.setVisibility(View.GONE);
        String title;
        String message;
        // Only the exact reason "duplicate" gets the validation-failure text, and every other
        // reason reads as no subscription found; a null reason would throw here.
        if(this.reason.equals("duplicate")) {
            title = "Subscription validation failed";
            message = "Something went wrong with validating your subscription. Please check your internet connection and try again later. If it still doesn\'t work, contact us at support@codex-app.example";
        } else {
            title = "Subscription failed";
            message = "No subscription was found.";
        }

        AppHelper.showAlert(title, message, this.task.activity);
        this.task.activity.updateSubscribedLabel();
    }
}
