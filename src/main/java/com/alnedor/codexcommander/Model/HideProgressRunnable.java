/*
 * Hides the collapse view's spinner, reaching it through the ShowProgressRunnable that posted this
 * runnable after all rows were toggled.
 */
package com.alnedor.codexcommander.Model;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final ShowProgressRunnable showProgressRunnable;

    HideProgressRunnable(ShowProgressRunnable showProgressRunnable) {
        this.showProgressRunnable = showProgressRunnable;
    }

    @Override
    public void run() {
        this.showProgressRunnable.collapseView.progressBar.setVisibility(View.GONE);
    }
}
