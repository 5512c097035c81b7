/*
 * Receives the game names fetched from the repository for AddGamesActivity. An empty list counts
 * as a failed connection and only shows an alert. Otherwise the list, with "Contribute data" put
 * first, becomes gameNamesCopy, a reload is posted to the UI thread, and the check time is saved.
 */
package com.alnedor.codexcommander;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.RepoListCallback;

import java.util.ArrayList;
import java.util.Calendar;

class GamesListCallback implements RepoListCallback {
    final AddGamesActivity activity;
    GamesListCallback(AddGamesActivity activity) { this.activity = activity; }

    @Override
    public void onRepoNamesReceived(ArrayList<String> gameNamesFromRepo)
    {
        if(gameNamesFromRepo.isEmpty())
        {
            AppHelper.showAlert("Connection failed","Could not establish a connection successfully.",activity.context);
        }
        else
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.context);
            // The received list object itself is stored and changed, so the caller's list also
            // gains the extra first entry.
            activity.gameNamesCopy = gameNamesFromRepo;
            activity.gameNamesCopy.add(0,"Contribute data");
            activity.runOnUiThread(activity.loadRunnable);
            SharedPreferences.Editor ed = prefs.edit();
            Calendar cal = Calendar.getInstance();
            // Stored in whole seconds since the epoch: for example, 1,700,000,000,500 ms is saved
            // as 1,700,000,000.
            ed.putLong("gamesLastCheckedTime", cal.getTimeInMillis()/1000);
            ed.apply();
        }
    }
}
