/*
 * Runs after a game download finishes. It shows a dialog asking whether to use the new game's
 * data, with Yes handled by DownloadCompleteYesListener and No by DownloadCancelListener.
 */
package com.alnedor.codexcommander;

import android.app.AlertDialog;

class DownloadCompleteTask implements Runnable {
    final RepoDownloadCallback owner;

    DownloadCompleteTask(RepoDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.owner.outer.activity.context);
        builder.setTitle("Download completed");
        builder.setMessage("Game successfully downloaded. Would you like to use it's data now?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DownloadCompleteYesListener(this));
        builder.setNegativeButton("No", new DownloadCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // loadRunnable is posted whatever the user answers, because show() returns without waiting
        // for a button press.
        owner.owner.owner.outer.activity.runOnUiThread(owner.owner.owner.outer.activity.loadRunnable);
    }
}
