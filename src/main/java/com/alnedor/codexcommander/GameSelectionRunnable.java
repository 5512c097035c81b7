/*
 * Runs behind the loading screen once a game is confirmed. It loads the game by name, stores it as
 * the selected game through AppHelper, then hides the loading screen, passing the same two buttons
 * that showLoadingScreen received.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.GameDataManager;

class GameSelectionRunnable implements Runnable {
    final ConfirmGameSelectListener owner;
    GameSelectionRunnable(ConfirmGameSelectListener owner) { this.owner = owner; }
    @Override
    public void run() {
        DownloadedGamesActivity activity = owner.owner.adapter.activity;
        AppHelper.setSelectedGame(activity, GameDataManager.loadGame(owner.gameName, activity));
        AppHelper.hideLoadingScreen(activity.loadingScreen, null, new View[]{activity.backButton, activity.addGamesButton});
    }
}
