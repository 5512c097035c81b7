/*
 * Handles taps on a game row in the add-games list. The "Contribute data" row opens a web page in
 * a browser; every other label starts a download behind the loading screen, with the label kept
 * here for later steps to read.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class AddGamesRowClickListener implements View.OnClickListener {
    final AddGamesActivity.GamesListAdapter parent;
    final String label;

    AddGamesRowClickListener(AddGamesActivity.GamesListAdapter parent, String label) {
        this.parent = parent;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // Matching is by exact label text, so only a row with this precise caption opens the page.
        if (!this.label.equals("Contribute data")) {
            AppHelper.showLoadingScreen(parent.activity.loadingScreen, new AddGamesDownloadRunnable(this), parent.activity.backButton, parent.activity.manualDownloadButton);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://developer.example/contributedata/"));
            parent.activity.startActivity(intent);
        }
    }
}
