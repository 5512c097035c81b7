/*
 * Wraps ShowTextActivity.setButtonBackgrounds in a Runnable so it can be handed to code that takes
 * one.
 */
package com.alnedor.codexcommander;

class ShowTextRefreshRunnable implements Runnable {
    final ShowTextActivity activity;
    ShowTextRefreshRunnable(ShowTextActivity activity) { this.activity = activity; }
    @Override public void run() { activity.setButtonBackgrounds(); }
}
