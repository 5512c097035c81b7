/*
 * Attaches a new ShowTextWatcher to the activity's text view; each run adds one more watcher, as
 * TextView keeps every listener added.
 */
package com.alnedor.codexcommander;

class ShowTextWatcherRunnable implements Runnable {
    final ShowTextActivity activity;

    ShowTextWatcherRunnable(ShowTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.textView.addTextChangedListener(new ShowTextWatcher(this));
    }
}
