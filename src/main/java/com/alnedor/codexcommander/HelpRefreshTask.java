/*
 * Runnable that reapplies HelpActivity's images by calling applyImages each time it runs.
 */
package com.alnedor.codexcommander;

class HelpRefreshTask implements Runnable {
    final HelpActivity activity;

    HelpRefreshTask(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.applyImages();
    }
}
