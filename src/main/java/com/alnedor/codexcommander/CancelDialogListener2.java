package com.alnedor.codexcommander;

import android.content.DialogInterface;

/**
 * "No" choice of the game confirmation dialog: only cancels it.
 */
class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final GameItemClickListener adapter;
    CancelDialogListener2(GameItemClickListener i) { this.adapter = i; }
    @Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
