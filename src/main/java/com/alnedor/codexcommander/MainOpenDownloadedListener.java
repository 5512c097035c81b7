/*
 * Opens the downloaded-games screen with no extras, unlike the download-prompt listener, which
 * sets "promptedToDownload".
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.view.View;

class MainOpenDownloadedListener implements View.OnClickListener {
    final MainActivity activity;

    MainOpenDownloadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DownloadedGamesActivity.class);
        activity.startActivity(intent);
    }
}
