/*
 * Reapplies the subscribe screen's button styles when run.
 */
package com.alnedor.codexcommander;

class SubscribeRefreshRunnable implements Runnable {
    final SubscribeActivity activity;

    SubscribeRefreshRunnable(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.applyButtonStyles();
    }
}
