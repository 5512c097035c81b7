package com.alnedor.codexcommander;

import android.view.View;

import androidx.appcompat.app.l;

/**
 * Asks for confirmation before a downloaded game is deleted.
 */
class GameDeleteClickListener implements View.OnClickListener {
    final DownloadedGamesActivity.GamesListAdapter adapter;

    GameDeleteClickListener(DownloadedGamesActivity.GamesListAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {

        // The tag holds the row index, and the name shown in that row identifies the game.
        String gameName = adapter.rows.get((int)v.getTag()).nameView.getText().toString();
        l.a_2 builder = new l.a_2(adapter.context);
        builder.b("Confirm deletion");
        builder.a("Are you sure you want to delete the game " + gameName + "?");
        builder.a(true);
        builder.c("Yes", new ConfirmDeleteListener(this, gameName));
        builder.a("No", new DialogCancelListener(this));
        l dialog = builder.a();
        dialog.show();
    }
}
