/*
 * Posts LoadListActivity's uiRunnable to the UI thread, so a refresh can be started from any
 * thread.
 */
package com.alnedor.codexcommander;

class LoadListRefreshTask implements Runnable {
    final LoadListActivity activity;

    LoadListRefreshTask(LoadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(activity.uiRunnable);
    }
}
