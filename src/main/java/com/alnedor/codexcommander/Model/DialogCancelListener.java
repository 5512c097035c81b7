/*
 * Dialog button listener that only cancels the dialog it is attached to.
 */
package com.alnedor.codexcommander.Model;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
