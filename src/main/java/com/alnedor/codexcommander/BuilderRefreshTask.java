/*
 * Runnable that reloads the builder's army by calling loadArmy on the held activity.
 */
package com.alnedor.codexcommander;

class BuilderRefreshTask implements Runnable {
    final BuilderActivity activity;
    BuilderRefreshTask(BuilderActivity activity) { this.activity = activity; }
    @Override public void run() {
        activity.loadArmy();
    }
}
