/*
 * Opens the downloaded-games screen with "promptedToDownload" set to true; the plain
 * downloaded-games button omits this extra.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.view.View;

class MainDownloadPromptListener implements View.OnClickListener {
    final MainActivity activity;

    MainDownloadPromptListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DownloadedGamesActivity.class);
        intent.putExtra("promptedToDownload", true);
        activity.startActivity(intent);
    }
}
