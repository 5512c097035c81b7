/*
 * Handles a tap on a row of the downloaded-games list. It maps the row's tag to a game name and
 * asks in a dialog whether to use that game. Yes goes to ConfirmGameSelectListener and No goes to
 * GameSelectCancelListener.
 */
package com.alnedor.codexcommander;

import android.view.View;

class GameItemClickListener implements View.OnClickListener {
    final DownloadedGamesActivity.GamesListAdapter adapter;
    GameItemClickListener(DownloadedGamesActivity.GamesListAdapter adapter) { this.adapter = adapter; }
    @Override
    public void onClick(View view) {
        // The view tag holds the row index, which is also the game name's index in gameNames.
        Integer tag = (Integer)view.getTag();
        // The tag must be an Integer within the bounds of gameNames, or the cast or the lookup
        // throws.
        String gameName = adapter.activity.gameNames.get(tag);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(adapter.activity);
        builder.setTitle("Confirm selection");
        builder.setMessage("Are you sure you want to use the game " + gameName + "?");
        // A cancelable dialog can be dismissed with the back key without either button's listener
        // running.
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",new ConfirmGameSelectListener(this, gameName));
        builder.setNegativeButton("No",new GameSelectCancelListener(this));
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }
}
