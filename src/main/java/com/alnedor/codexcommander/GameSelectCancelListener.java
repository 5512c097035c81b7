/*
 * Cancels the selection dialog when No is pressed, and keeps a reference to the
 * GameItemClickListener that built it.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;

class GameSelectCancelListener implements DialogInterface.OnClickListener {
    final GameItemClickListener owner;
    GameSelectCancelListener(GameItemClickListener owner) { this.owner = owner; }
    @Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
