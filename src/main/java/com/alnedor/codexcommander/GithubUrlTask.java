package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.GameDataManager;

/**
 * Loads the downloaded game, selects it, then hides the loading screen and returns to the caller.
 */
class GithubUrlTask implements Runnable {
    final DownloadCompleteYesListener owner;

    GithubUrlTask(DownloadCompleteYesListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The game name is the path segment after "github.com/<owner>/", without what follows it,
        // selected under its listed name, with hyphens shown as spaces like every downloaded game.
        String originalUrl = owner.owner.owner.owner.owner.urlInput.getText().toString();
        int beginIndex = originalUrl.indexOf("github.com/") + 11;
        String trimmedUrl = originalUrl.substring(beginIndex);
        int endIndex = trimmedUrl.indexOf("/");
        String gameName = trimmedUrl.substring(endIndex + 1).split("/")[0];
        AppHelper.setSelectedGame(owner.owner.owner.owner.owner.outer.activity, GameDataManager.loadGame(gameName.replaceAll("-", " "), owner.owner.owner.owner.owner.outer.activity));
        AppHelper.hideLoadingScreen(owner.owner.owner.owner.owner.outer.activity.loadingScreen, new DataPromptResultTask(this), new View[]{owner.owner.owner.owner.owner.outer.activity.backButton, owner.owner.owner.owner.owner.outer.activity.manualDownloadButton});
    }
}
