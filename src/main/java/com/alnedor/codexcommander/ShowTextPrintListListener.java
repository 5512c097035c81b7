/*
 * Handles the print-list button. While the stored "firstPrintList" flag is true, which is its
 * default, it asks for confirmation with Yes, "Yes, and don't show again" and No. Otherwise it
 * runs the confirm action at once.
 */
package com.alnedor.codexcommander;

import android.view.View;

import android.app.AlertDialog;
import androidx.preference.PreferenceManager;

class ShowTextPrintListListener implements View.OnClickListener {
    final ShowTextActivity activity;

    ShowTextPrintListListener(ShowTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(PreferenceManager.getDefaultSharedPreferences(activity.context).getBoolean("firstPrintList", true))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setTitle("Confirm print list");
            builder.setMessage("Are you sure you want to reprint your list? Saving will cause any text edits to be lost.");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new PrintListConfirmListener(this));
            builder.setNeutralButton("Yes, and don't show again", new PrintListDontShowAgainListener(this));
            builder.setNegativeButton("No", new PrintListCancelListener(this));

            AlertDialog dialog = builder.create();
            dialog.show();
        }
        else {
            // Calls the confirm listener directly with a null dialog and which 0, since no dialog
            // exists on this path.
            new PrintListConfirmListener(this).onClick(null, 0);
        }
    }
}
