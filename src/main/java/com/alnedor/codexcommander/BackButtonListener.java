/*
 * Handles the back button of ShowTextActivity. If the text was modified but not saved, and the
 * firstDiscardEdits preference is still true (its default), it asks for confirmation with three
 * choices. Otherwise it finishes the activity at once with a slide-down transition.
 */
package com.alnedor.codexcommander;

import android.view.View;

import android.app.AlertDialog;
import androidx.preference.PreferenceManager;

class BackButtonListener implements View.OnClickListener {
    final ShowTextActivity activity;

    BackButtonListener(ShowTextActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.modified && !activity.saved && PreferenceManager.getDefaultSharedPreferences(activity.context).getBoolean("firstDiscardEdits", true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Return to choose category");
            builder.setMessage("Text edits will be lost if you don\'t save. Are you sure?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DiscardConfirmListener(this));
            builder.setNeutralButton("Yes, and don't show again", new DiscardEditsListener(this));
            builder.setNegativeButton("No", new DiscardCancelListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            activity.finish();
            // overridePendingTransition comes right after finish so that the exit uses the
            // slide-down animations instead of the default ones.
            activity.overridePendingTransition(R.anim.slide_down_enter, R.anim.slide_down_exit);
        }
    }
}
