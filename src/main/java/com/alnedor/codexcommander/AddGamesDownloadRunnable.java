/*
 * Work for a tapped game row: downloads the game named by the row's label and reports the outcome
 * to DownloadResultCallback, which gets this runnable so it can reach the row and activity.
 */
package com.alnedor.codexcommander;

import com.alnedor.codexcommander.Model.GameDataManager;

class AddGamesDownloadRunnable implements Runnable {
    final AddGamesRowClickListener parent;

    AddGamesDownloadRunnable(AddGamesRowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        GameDataManager.downloadGame(parent.label, false, parent.parent.activity, new DownloadResultCallback(this));
    }
}
