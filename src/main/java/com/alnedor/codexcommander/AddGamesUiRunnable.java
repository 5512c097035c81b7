/*
 * Posts the activity's loadRunnable to the UI thread, so a caller on any thread can start it.
 */
package com.alnedor.codexcommander;

class AddGamesUiRunnable implements Runnable {
    final AddGamesActivity activity;
    AddGamesUiRunnable(AddGamesActivity activity) { this.activity = activity; }
    @Override public void run() { activity.runOnUiThread(activity.loadRunnable); }
}
