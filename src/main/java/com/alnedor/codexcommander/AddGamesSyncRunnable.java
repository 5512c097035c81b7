/*
 * Runs after the user accepts a downloaded game: loads it by label, makes it the selected game,
 * then hides the loading screen and hands off to AddGamesResultRunnable.
 */
package com.alnedor.codexcommander;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.GameDataManager;

class AddGamesSyncRunnable implements Runnable {
    final DownloadPromptConfirmListener parent;

    AddGamesSyncRunnable(DownloadPromptConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Five hops back: confirm listener, completed dialog, result callback, download runnable,
        // then the row listener holding the label.
        AddGamesRowClickListener rowListener = parent.parent.parent.parent.parent;

        // The game is selected before hideLoadingScreen is called, so the selection is already
        // made when AddGamesResultRunnable closes the activity.
        AppHelper.setSelectedGame(rowListener.parent.activity, GameDataManager.loadGame(rowListener.label, rowListener.parent.activity));

        AppHelper.hideLoadingScreen(parent.parent.parent.parent.parent.parent.activity.loadingScreen, new AddGamesResultRunnable(this), parent.parent.parent.parent.parent.parent.activity.backButton, parent.parent.parent.parent.parent.parent.activity.manualDownloadButton);
    }
}
