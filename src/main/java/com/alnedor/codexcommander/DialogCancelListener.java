/*
 * Cancels the dialog whose button was pressed, and keeps a reference to the
 * GameDeleteClickListener that created it.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final GameDeleteClickListener owner;
    DialogCancelListener(GameDeleteClickListener owner) { this.owner = owner; }
    @Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
