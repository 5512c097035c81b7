/*
 * Final step after the user chooses to use a downloaded game: returns a result to the caller of
 * the add-games activity and closes it.
 */
package com.alnedor.codexcommander;

import android.content.Intent;

import com.alnedor.codexcommander.Model.AppHelper;

class AddGamesResultRunnable implements Runnable {
    final AddGamesSyncRunnable parent;

    AddGamesResultRunnable(AddGamesSyncRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("promptedToUseData", true);

        // Seven parent hops lead back through sync runnable, confirm listener, dialog runnable,
        // result callback, download runnable and row listener to the adapter. The result code
        // comes from AppHelper by activity name.
        parent.parent.parent.parent.parent.parent.parent.activity.setResult(AppHelper.getActivityId("AddGamesActivity", parent.parent.parent.parent.parent.parent.parent.activity), returnIntent);
        parent.parent.parent.parent.parent.parent.parent.activity.finish();
    }
}
