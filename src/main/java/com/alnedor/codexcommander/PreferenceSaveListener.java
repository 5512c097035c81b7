/*
 * Stores the time of a successful game-list fetch, in seconds, under "gamesLastCheckedTime"; an
 * empty name list leaves the stored time unchanged.
 */
package com.alnedor.codexcommander;

import android.content.SharedPreferences;

import com.alnedor.codexcommander.Model.RepoListCallback;

import java.util.ArrayList;
import java.util.Calendar;

class PreferenceSaveListener implements RepoListCallback {
    final MainActivity activity;
    final SharedPreferences.Editor editor;
    PreferenceSaveListener(MainActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }
    @Override
    public void onRepoNamesReceived(ArrayList<String> gameNames) {
        if(!gameNames.isEmpty()) {
            Calendar cal = Calendar.getInstance();
            // Milliseconds are divided down to whole seconds, so 12,345,678 ms is stored as
            // 12,345.
            long seconds = cal.getTimeInMillis() / 1000;
            editor.putLong("gamesLastCheckedTime", seconds);
            editor.apply();
        }
    }
}
