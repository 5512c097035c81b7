/*
 * Shown when a download returns no game name: an alert on the add-games activity asking the user
 * to check the connection.
 */
package com.alnedor.codexcommander;

import com.alnedor.codexcommander.Model.AppHelper;

class DownloadFailureRunnable implements Runnable {
    final DownloadResultCallback task;

    DownloadFailureRunnable(DownloadResultCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        AppHelper.showAlert("Failure", "Failed to download game. Please check your internet connection.", task.parent.parent.parent.activity);
    }
}
