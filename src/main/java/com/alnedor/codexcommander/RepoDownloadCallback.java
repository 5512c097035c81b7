package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.GameNameCallback;

/**
 * Once the download reports a game name, hides the loading screen and then runs
 * DownloadCompleteTask. A null name means the download failed, which is reported as in
 * RepoLoadTask's error path.
 */
class RepoDownloadCallback implements GameNameCallback {
    final RepoLoadTask owner;

    RepoDownloadCallback(RepoLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onGameNameReceived(String gameName) {
        if (gameName == null) {
            AppHelper.showAlert("Error", "The URL you entered is invalid or that repository no longer exists.", owner.owner.outer.activity.context);
            AppHelper.hideLoadingScreen(owner.owner.outer.activity.loadingScreen, null, owner.owner.outer.activity.backButton, owner.owner.outer.activity.manualDownloadButton);
            return;
        }
        AppHelper.hideLoadingScreen(owner.owner.outer.activity.loadingScreen, new DownloadCompleteTask(this), new View[]{owner.owner.outer.activity.backButton,
                owner.owner.outer.activity.manualDownloadButton});
    }
}
