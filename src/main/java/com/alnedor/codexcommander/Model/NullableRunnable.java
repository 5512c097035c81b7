/*
 * Runnable wrapper that runs its target when one is given and does nothing when it is null.
 */
package com.alnedor.codexcommander.Model;

final class NullableRunnable implements Runnable {
    final Runnable runnable;
    NullableRunnable(Runnable runnable) {
        this.runnable = runnable;
    }
    @Override
    public void run() {
        if (runnable != null) {
            runnable.run();
        }
    }
}
