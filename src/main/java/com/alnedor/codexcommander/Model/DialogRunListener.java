/*
 * Dialog button listener that runs an optional runnable, skipping it when null, and then cancels
 * the dialog.
 */
package com.alnedor.codexcommander.Model;

import android.content.DialogInterface;

final class DialogRunListener implements DialogInterface.OnClickListener {
    final Runnable runnable;
    DialogRunListener(Runnable runnable) { this.runnable = runnable; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (runnable != null) runnable.run();
        dialog.cancel();
    }
}
