/*
 * Cancel button of the save rename dialog. It only cancels the dialog, so the save's name stays
 * unchanged.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;

class LoadListRenameCancelListener implements DialogInterface.OnClickListener {
    final LoadListRenameClickListener owner;

    LoadListRenameCancelListener(LoadListRenameClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
