/*
 * Click handler for a row's delete control in the downloaded games list. It reads the game name
 * through the row index stored as the view's tag, then asks for confirmation:
 * ConfirmDeleteListener handles Yes and DialogCancelListener handles No.
 */
package com.alnedor.codexcommander;

import android.view.View;

import android.app.AlertDialog;

class GameDeleteClickListener implements View.OnClickListener {
    final DownloadedGamesActivity.GamesListAdapter adapter;

    GameDeleteClickListener(DownloadedGamesActivity.GamesListAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {

        // The tag holds the row index, which is also the game name's index in gameNames.
        String gameName = adapter.activity.gameNames.get((int)v.getTag());
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle("Confirm deletion");
        builder.setMessage("Are you sure you want to delete the game " + gameName + "?");
        builder.setCancelable(true);
        // The name is captured now, so Yes deletes this game even if the list changes while the
        // dialog is open.
        builder.setPositiveButton("Yes", new ConfirmDeleteListener(this, gameName));
        builder.setNegativeButton("No", new DialogCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
