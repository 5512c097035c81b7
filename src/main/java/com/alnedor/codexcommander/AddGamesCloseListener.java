/*
 * Closes AddGamesActivity on click by finishing the activity passed in at construction.
 */
package com.alnedor.codexcommander;

import android.view.View;

class AddGamesCloseListener implements View.OnClickListener {
    final AddGamesActivity activity;

    AddGamesCloseListener(AddGamesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
