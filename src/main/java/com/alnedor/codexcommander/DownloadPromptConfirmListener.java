/*
 * Handles "Yes" on the download-completed prompt: shows the loading screen again and runs
 * AddGamesSyncRunnable, which selects the game and returns to the caller.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;

import com.alnedor.codexcommander.Model.AppHelper;

class DownloadPromptConfirmListener implements DialogInterface.OnClickListener {
    final DownloadCompletedDialogRunnable parent;

    DownloadPromptConfirmListener(DownloadCompletedDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Five hops: dialog runnable, result callback, download runnable, row listener, adapter.
        AppHelper.showLoadingScreen(parent.parent.parent.parent.parent.activity.loadingScreen, new AddGamesSyncRunnable(this), parent.parent.parent.parent.parent.activity.backButton, parent.parent.parent.parent.parent.activity.manualDownloadButton);
    }
}
