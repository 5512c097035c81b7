/*
 * Hides the subscribe screen's progress bar without showing any message.
 */
package com.alnedor.codexcommander;

import android.widget.ProgressBar;

class SubscribeHideProgressRunnable implements Runnable {
    final SubscribeCallbackBridge parent;

    SubscribeHideProgressRunnable(SubscribeCallbackBridge parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.progressBar.setVisibility(ProgressBar.GONE);
    }
}
