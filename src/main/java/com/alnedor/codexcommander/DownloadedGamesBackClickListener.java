/*
 * Closes the downloaded-games activity with finish() when the view this listener is set on is
 * clicked.
 */
package com.alnedor.codexcommander;

import android.view.View;

class DownloadedGamesBackClickListener implements View.OnClickListener {
    final DownloadedGamesActivity activity;
    DownloadedGamesBackClickListener(DownloadedGamesActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { activity.finish(); }
}
