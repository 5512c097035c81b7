/*
 * Handles the "Go" button of the manual-add dialog by showing the loading screen and running
 * RepoLoadTask. The task gets this listener, whose urlInput and outer fields carry the typed
 * address and the activity.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;
import android.widget.EditText;

import com.alnedor.codexcommander.Model.AppHelper;

class AddGamesUrlConfirmListener implements DialogInterface.OnClickListener {
    final EditText urlInput;
    final AddGamesButtonListener outer;

    AddGamesUrlConfirmListener(AddGamesButtonListener outer, EditText urlInput) {
        this.outer = outer;
        this.urlInput = urlInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHelper.showLoadingScreen(outer.activity.loadingScreen, new RepoLoadTask(this), outer.activity.backButton, outer.activity.manualDownloadButton);
    }
}
