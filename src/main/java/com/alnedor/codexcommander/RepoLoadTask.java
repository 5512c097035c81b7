/*
 * Starts downloading the game at the URL typed in the add-games dialog and passes
 * RepoDownloadCallback to receive the result. If downloadGame throws, the error is printed and an
 * invalid-URL alert is shown. The loading screen is then hidden with no follow-up task.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.GameDataManager;

class RepoLoadTask implements Runnable {
    final AddGamesUrlConfirmListener owner;

    RepoLoadTask(AddGamesUrlConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            GameDataManager.downloadGame(owner.urlInput.getText().toString(), true, owner.outer.activity.context, new RepoDownloadCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
            AppHelper.showAlert("Error", "The URL you entered is invalid or that repository no longer exists.", owner.outer.activity.context);
            AppHelper.hideLoadingScreen(owner.outer.activity.loadingScreen, null, new View[]{owner.outer.activity.backButton,
                    owner.outer.activity.manualDownloadButton});
        }
    }
}
