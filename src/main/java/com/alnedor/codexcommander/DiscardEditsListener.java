/*
 * Confirms discarding edits. It closes the BackButtonListener's activity with a slide-down
 * transition and stores false under firstDiscardEdits in the default shared preferences.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

class DiscardEditsListener implements DialogInterface.OnClickListener {
    final BackButtonListener owner;
    DiscardEditsListener(BackButtonListener owner) { this.owner = owner; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        BackButtonListener listener = this.owner;
        listener.activity.finish();
        // overridePendingTransition comes right after finish() so that the slide-down animations
        // replace the default exit animation.
        listener.activity.overridePendingTransition(R.anim.slide_down_enter, R.anim.slide_down_exit);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.owner.activity.context);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("firstDiscardEdits",false);
        // apply() updates the in-memory preferences at once and writes them to disk
        // asynchronously.
        ed.apply();
    }
}
