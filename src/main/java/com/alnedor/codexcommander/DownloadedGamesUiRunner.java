/*
 * Posts the activity's refreshRunnable to the UI thread, so a caller on any thread can start it.
 */
package com.alnedor.codexcommander;

class DownloadedGamesUiRunner implements Runnable {
    final DownloadedGamesActivity activity;
    DownloadedGamesUiRunner(DownloadedGamesActivity activity) { this.activity = activity; }
    @Override public void run() { activity.runOnUiThread(activity.refreshRunnable); }
}
