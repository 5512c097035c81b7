/*
 * No button of the download-completed dialog. It only cancels the dialog, so the Yes path that
 * loads the game's data never runs.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {
    final DownloadCompleteTask owner;

    DownloadCancelListener(DownloadCompleteTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
