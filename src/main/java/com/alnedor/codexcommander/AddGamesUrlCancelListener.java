/*
 * Dialog button handler that only cancels the dialog it is attached to, taking no other action.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;

class AddGamesUrlCancelListener implements DialogInterface.OnClickListener {
    final AddGamesButtonListener owner;

    AddGamesUrlCancelListener(AddGamesButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
