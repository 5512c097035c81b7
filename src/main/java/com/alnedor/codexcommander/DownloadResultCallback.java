/*
 * Receives the result of a game download. A null name counts as a failure and leads to an alert.
 * Otherwise the label's download time is stored, the label is taken off the stored set of games
 * needing updates, loadRunnable is posted and the loading screen gives way to the "use it now?"
 * prompt.
 */
package com.alnedor.codexcommander;

import androidx.preference.PreferenceManager;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.GameNameCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

class DownloadResultCallback implements GameNameCallback {
    final AddGamesDownloadRunnable parent;

    DownloadResultCallback(AddGamesDownloadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onGameNameReceived(String name) {
        if (name == null) {
            AppHelper.hideLoadingScreen(parent.parent.parent.activity.loadingScreen, new DownloadFailureRunnable(this), parent.parent.parent.activity.backButton, parent.parent.parent.activity.manualDownloadButton);
        } else {
            // Whole seconds since the epoch, truncated: 5,999 ms gives 5.
            long newTimeStamp = Calendar.getInstance().getTimeInMillis() / 1000;

            HashMap<String, Long> gameDates = AppHelper.getGameDates(parent.parent.parent.activity);

            // Keyed by the row label, not the returned name, so re-downloading the same label
            // overwrites its earlier time.
            gameDates.put(parent.parent.label, newTimeStamp);

            AppHelper.saveGameDates(gameDates, parent.parent.parent.activity);

            // The set from getStringSet is not to be changed in place, so a copy is edited and
            // written back with putStringSet.
            HashSet<String> gamesToUpdate = new HashSet<>(PreferenceManager.getDefaultSharedPreferences(parent.parent.parent.activity).getStringSet("gamesThatNeedUpdating", new HashSet<String>()));

            // Drops this label from the stored games needing an update, now that a fresh copy is
            // downloaded.
            if (gamesToUpdate != null && gamesToUpdate.contains(parent.parent.label)) {
                gamesToUpdate.remove(parent.parent.label);
                PreferenceManager.getDefaultSharedPreferences(parent.parent.parent.activity).edit().putStringSet("gamesThatNeedUpdating", gamesToUpdate).apply();
            }

            // loadRunnable is posted to the UI thread, so it runs there whichever thread delivers
            // this callback.
            parent.parent.parent.activity.runOnUiThread(parent.parent.parent.activity.loadRunnable);

            AppHelper.hideLoadingScreen(parent.parent.parent.activity.loadingScreen, new DownloadCompletedDialogRunnable(this), parent.parent.parent.activity.backButton, parent.parent.parent.activity.manualDownloadButton);
        }
    }
}
