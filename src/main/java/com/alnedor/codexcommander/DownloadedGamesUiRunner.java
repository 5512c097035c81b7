package com.alnedor.codexcommander;

/**
 * Lets any thread post activity.refreshRunnable to the UI thread.
 */
class DownloadedGamesUiRunner implements Runnable {
    final DownloadedGamesActivity activity;
    DownloadedGamesUiRunner(DownloadedGamesActivity i) { activity = i; }
    @Override public void run() { activity.runOnUiThread(activity.refreshRunnable); }
}
