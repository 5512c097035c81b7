/*
 * Cancels the dialog whose button was pressed, and keeps a reference to the BackButtonListener
 * that created it.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;

class DiscardCancelListener implements DialogInterface.OnClickListener {
    final BackButtonListener owner;
    DiscardCancelListener(BackButtonListener owner) { this.owner = owner; }
    @Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
