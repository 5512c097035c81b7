/*
 * Cancel button of the save-a-new-list dialog: cancels the dialog without creating a save.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;

class NewListCancelListener implements DialogInterface.OnClickListener {
    final SaveListButtonListener owner;

    NewListCancelListener(SaveListButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
