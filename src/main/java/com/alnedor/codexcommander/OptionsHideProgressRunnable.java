package com.alnedor.codexcommander;

/**
 * Only hides the options spinner (8 is View.GONE); nothing else changes.
 */
class OptionsHideProgressRunnable implements Runnable {
    final OptionsSubscribeCallback task;

    OptionsHideProgressRunnable(OptionsSubscribeCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.progressBar.setVisibility(8);
    }
}
