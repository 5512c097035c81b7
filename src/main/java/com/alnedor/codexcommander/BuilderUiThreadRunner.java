/*
 * Runnable that can run on any thread and reposts its wrapped runnable to the activity's UI
 * thread.
 */
package com.alnedor.codexcommander;

class BuilderUiThreadRunner implements Runnable {
    final BuilderActivity activity;
    final Runnable runnable;
    BuilderUiThreadRunner(BuilderActivity activity, Runnable runnable) { this.activity = activity; this.runnable = runnable; }
    @Override public void run() { activity.runOnUiThread(runnable); }
}
