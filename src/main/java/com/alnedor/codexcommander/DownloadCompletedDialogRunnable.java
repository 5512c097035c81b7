/*
 * Asks the user, after a successful download, whether to use the new game now. "Yes" goes to
 * DownloadPromptConfirmListener, which loads and selects it; "No" only closes the dialog.
 */
package com.alnedor.codexcommander;

import android.app.AlertDialog;

class DownloadCompletedDialogRunnable implements Runnable {
    final DownloadResultCallback parent;

    DownloadCompletedDialogRunnable(DownloadResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Four hops reach the activity: result callback, download runnable, row listener, adapter.
        AlertDialog.Builder builder = new AlertDialog.Builder(parent.parent.parent.parent.activity);
        builder.setTitle("Download completed");
        builder.setMessage("Game successfully downloaded. Would you like to use it's data now?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DownloadPromptConfirmListener(this));
        builder.setNegativeButton("No", new DownloadPromptCancelListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
