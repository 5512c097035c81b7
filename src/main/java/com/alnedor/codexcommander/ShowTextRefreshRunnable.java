package com.alnedor.codexcommander;

class ShowTextRefreshRunnable implements Runnable {
    final ShowTextActivity activity;
    ShowTextRefreshRunnable(ShowTextActivity i) { activity = i; }
    /**
     * Reapplies the text screen's button backgrounds each time it runs.
     */
    @Override public void run() { activity.setButtonBackgrounds(); }
}
