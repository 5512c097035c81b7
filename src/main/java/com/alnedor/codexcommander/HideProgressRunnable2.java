package com.alnedor.codexcommander;

/**
 * Only hides the options spinner (8 is View.GONE); nothing else changes.
 */
class HideProgressRunnable2 implements Runnable {
    final OptionsSubscribeCallback task;

    HideProgressRunnable2(OptionsSubscribeCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.progressBar.setVisibility(8);
    }
}
