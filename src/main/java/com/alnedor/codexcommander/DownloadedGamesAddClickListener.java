/*
 * Opens AddGamesActivity for a result. The request code is the one AppHelper.getActivityId returns
 * for the name "AddGamesActivity", so onActivityResult can tell this result apart.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class DownloadedGamesAddClickListener implements View.OnClickListener {
    final DownloadedGamesActivity activity;
    DownloadedGamesAddClickListener(DownloadedGamesActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity,AddGamesActivity.class);
        this.activity.startActivityForResult(intent, AppHelper.getActivityId("AddGamesActivity",activity));
    }
}
