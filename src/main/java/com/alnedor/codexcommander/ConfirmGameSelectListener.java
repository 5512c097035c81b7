/*
 * Handles the Yes button of the game-selection dialog. It shows the owning activity's loading
 * screen and hands AppHelper.showLoadingScreen a GameSelectionRunnable that loads the chosen game,
 * along with the back and add-games buttons.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class ConfirmGameSelectListener
        implements DialogInterface.OnClickListener {
    final GameItemClickListener owner;
    final String gameName;
    ConfirmGameSelectListener(GameItemClickListener owner, String gameName) {
        this.owner = owner;
        this.gameName = gameName;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadedGamesActivity activity = owner.adapter.activity;
        AppHelper.showLoadingScreen(activity.loadingScreen,
                new GameSelectionRunnable(this),
                new View[]{activity.backButton, activity.addGamesButton});
    }
}
