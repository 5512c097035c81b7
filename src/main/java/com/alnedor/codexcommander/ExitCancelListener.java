package com.alnedor.codexcommander;

import android.content.DialogInterface;

/**
 * Cancel in the rename dialog: dismisses it and leaves the name unchanged.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {
    final LoadListRenameClickListener owner;

    ExitCancelListener(LoadListRenameClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
