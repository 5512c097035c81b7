package com.alnedor.codexcommander;

import android.content.DialogInterface;

/**
 * "No" choice of the game confirmation dialog: only cancels it.
 */
class GameSelectCancelListener implements DialogInterface.OnClickListener {
    final GameItemClickListener adapter;
    GameSelectCancelListener(GameItemClickListener i) { this.adapter = i; }
    @Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
