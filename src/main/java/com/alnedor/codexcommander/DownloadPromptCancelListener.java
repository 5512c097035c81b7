/*
 * Handles "No" on the download-completed prompt by just closing it; the game stays downloaded but
 * is not loaded or selected.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;

class DownloadPromptCancelListener implements DialogInterface.OnClickListener {
    final DownloadCompletedDialogRunnable parent;

    DownloadPromptCancelListener(DownloadCompletedDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
