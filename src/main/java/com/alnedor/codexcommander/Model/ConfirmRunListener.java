/*
 * Dialog button listener that runs an optional action and then cancels the dialog; with a null
 * runnable it only cancels.
 */
package com.alnedor.codexcommander.Model;

import android.content.DialogInterface;

final class ConfirmRunListener implements DialogInterface.OnClickListener {
    final Runnable runnable;
    ConfirmRunListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (runnable != null) {
            runnable.run();
        }
        // Cancel comes after the action, so the dialog is still open while the action runs.
        dialog.cancel();
    }
}
