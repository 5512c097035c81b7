package com.alnedor.codexcommander;

import android.view.View;

class GameItemClickListener implements View.OnClickListener {
    final DownloadedGamesActivity.GamesListAdapter adapter;
    GameItemClickListener(DownloadedGamesActivity.GamesListAdapter i) { this.adapter = i; }
    @Override
    public void onClick(View view) {
        // The view tag holds the row index. The game name is read from that row's name view.
        Integer tag = (Integer)view.getTag();
        String gameName = adapter.rows.get(tag).nameView.getText().toString();
        androidx.appcompat.app.l.a_2 builder = new androidx.appcompat.app.l.a_2(adapter.context);
        builder.b("Confirm selection");
        builder.a("Are you sure you want to use the game " + gameName + "?");
        builder.a(true);
        // "Yes" loads the named game behind a loading screen. "No" only cancels the dialog.
        builder.c("Yes",new ConfirmGameSelectListener(this, gameName));
        builder.a("No",new CancelDialogListener2(this));
        androidx.appcompat.app.l alert = builder.a();
        alert.show();
    }
}
