package com.alnedor.codexcommander;

import android.view.View;

/**
 * Only hides the options spinner; nothing else changes.
 */
class OptionsHideProgressRunnable implements Runnable {
    final OptionsSubscribeCallback task;

    OptionsHideProgressRunnable(OptionsSubscribeCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.progressBar.setVisibility(View.GONE);
    }
}
