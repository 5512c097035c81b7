/*
 * Runs when deletion of a downloaded game is confirmed. It deletes the game's file and clears the
 * selected game if that game was the one deleted. It then drops the name from the
 * gamesThatNeedUpdating preference set and has the games list activity refresh on the UI thread.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.GameDataManager;

import java.util.HashSet;
import java.util.Set;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final GameDeleteClickListener parent;
    final String gameName;

    ConfirmDeleteListener(GameDeleteClickListener parent, String gameName) {
        this.parent = parent;
        this.gameName = gameName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The selected game is matched by its label and cleared by storing null.
        try {
            GameDataManager.deleteGameFile(gameName, parent.adapter.activity);
            if (AppHelper.getSelectedGame(parent.adapter.activity).label.equals(gameName)) {
                AppHelper.setSelectedGame(parent.adapter.activity, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(parent.adapter.activity);
        SharedPreferences.Editor edit = prefs.edit();
        // Work on a copy: the set returned by getStringSet must not be modified in place
        Set<String> storedGames = prefs.getStringSet("gamesThatNeedUpdating", new HashSet<String>());
        // A null stored set stays null, and then nothing is put into the editor.
        HashSet<String> gamesThatNeedUpdating = storedGames == null ? null : new HashSet<>(storedGames);
        if (gamesThatNeedUpdating != null) {
            if (gamesThatNeedUpdating.contains(gameName)) {
                gamesThatNeedUpdating.remove(gameName);
                edit.putStringSet("gamesThatNeedUpdating", gamesThatNeedUpdating);
            }
        }
        // apply writes asynchronously and runs even when no set was put.
        edit.apply();
        parent.adapter.activity.runOnUiThread(parent.adapter.activity.refreshRunnable);
    }
}
