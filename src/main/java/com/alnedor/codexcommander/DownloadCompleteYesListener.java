/*
 * Yes button of the download-completed dialog. It shows the activity's loading screen with
 * GithubUrlTask, which selects the downloaded game, and passes the back and manual download
 * buttons to showLoadingScreen.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class DownloadCompleteYesListener implements DialogInterface.OnClickListener {
    final DownloadCompleteTask owner;

    DownloadCompleteYesListener(DownloadCompleteTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHelper.showLoadingScreen(owner.owner.owner.owner.outer.activity.loadingScreen, new GithubUrlTask(this), new View[]{owner.owner.owner.owner.outer.activity.backButton,
                owner.owner.owner.owner.outer.activity.manualDownloadButton});
    }
}
