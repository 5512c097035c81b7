/*
 * Starts MainActivity from the loading activity when run; it does not finish the loading activity
 * itself.
 */
package com.alnedor.codexcommander;

import android.content.Intent;

class LoadingFinishRunnable implements Runnable {
    final LoadingActivity activity;

    LoadingFinishRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
