package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.GameNameCallback;

/**
 * Once the download reports a game name, hides the loading screen and then runs
 * DownloadCompleteTask. The name itself is unused.
 */
class RepoDownloadCallback implements GameNameCallback {
    final RepoLoadTask owner;

    RepoDownloadCallback(RepoLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onGameNameReceived(String gameName) {
        AppHelper.hideLoadingScreen(owner.owner.outer.activity.loadingScreen, new DownloadCompleteTask(this), new View[]{owner.owner.outer.activity.backButton,
                owner.owner.outer.activity.manualDownloadButton});
    }
}
