package com.alnedor.codexcommander;

import androidx.appcompat.app.l;

/**
 * Asks whether to use the new game. The game list is reloaded right away, whatever the answer.
 */
class DownloadCompleteTask implements Runnable {
    final RepoDownloadCallback owner;

    DownloadCompleteTask(RepoDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        l.a_2 builder = new l.a_2(owner.owner.owner.outer.activity.context);
        builder.b("Download completed");
        builder.a("Game successfully downloaded. Would you like to use it's data now?");
        builder.a(true);
        builder.c("Yes", new DownloadCompleteYesListener(this));
        builder.a("No", new DownloadCancelListener(this));
        l dialog = builder.a();
        dialog.show();
        // Posted at once, not from a button, so the list refreshes even if the dialog is
        // dismissed.
        owner.owner.owner.outer.activity.runOnUiThread(owner.owner.owner.outer.activity.loadRunnable);
    }
}
