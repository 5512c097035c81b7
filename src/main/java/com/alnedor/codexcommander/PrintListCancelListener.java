/*
 * Cancel button of the print-list confirmation dialog. It cancels the dialog and leaves the text
 * and the printed flag as they were.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;

class PrintListCancelListener implements DialogInterface.OnClickListener {
    final ShowTextPrintListListener owner;

    PrintListCancelListener(ShowTextPrintListListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
