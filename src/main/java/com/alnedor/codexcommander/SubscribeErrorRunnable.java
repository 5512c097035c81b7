/*
 * Hides the progress bar and shows a subscription error chosen by the result string.
 */
package com.alnedor.codexcommander;

import android.widget.ProgressBar;

import com.alnedor.codexcommander.Model.AppHelper;

class SubscribeErrorRunnable implements Runnable {
    final String result;
    final SubscribeCallbackBridge parent;

    SubscribeErrorRunnable(SubscribeCallbackBridge parent, String result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.activity.progressBar.setVisibility(ProgressBar.GONE);
        String title;
        String message;
        // Only "duplicate" gives the validation-failed text with a contact address; any other
        // value gets the generic connection message. result must not be null, since equals is
        // called on it.
        if (result.equals("duplicate")) {
            title = "Subscription validation failed";
            message = "Something went wrong with validating your subscription. Please check your internet connection and try again later. If it still doesn't work, contact us at contact@developer.example";
        } else {
            title = "Subscription failed";
            message = "Please check your internet connection and try again later.";
        }

        AppHelper.showAlert(title, message, parent.activity);
    }
}
