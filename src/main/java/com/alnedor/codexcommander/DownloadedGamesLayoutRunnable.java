/*
 * Rebuilds the downloaded-games screen. It reads the saved game names, inflates the layout, and
 * looks up the list layout, back button and list view. It then lets the activity run setupViews
 * and then applyButtonImages.
 */
package com.alnedor.codexcommander;

import com.alnedor.codexcommander.Model.GameDataManager;

class DownloadedGamesLayoutRunnable implements Runnable {
    final DownloadedGamesActivity activity;
    DownloadedGamesLayoutRunnable(DownloadedGamesActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        // Loaded before the layout is set, so gameNames is already filled when setupViews runs
        // below.
        activity.gameNames = GameDataManager.getSavedGameNames(activity);
        activity.setContentView(R.layout.activity_downloaded_games);
        activity.listLayout = activity.findViewById(R.id.loadlistLayout);
        activity.backButton = activity.findViewById(R.id.backButton);
        activity.gamesListView = activity.findViewById(R.id.savesListView);
        activity.setupViews();
        activity.applyButtonImages();
    }
}
