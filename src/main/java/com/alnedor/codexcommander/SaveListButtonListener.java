/*
 * Save-list button of ShowTextActivity. It opens a dialog whose text field is prefilled with a
 * default name; NewListSaveListener handles saving and NewListCancelListener handles cancelling.
 */
package com.alnedor.codexcommander;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import android.app.AlertDialog;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.SaveStorage;

class SaveListButtonListener implements View.OnClickListener {
    final ShowTextActivity activity;

    SaveListButtonListener(ShowTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText text = new EditText(activity.context);
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        String defaultName;
        if (activity.categoryTree != null) {
            // With a category tree, the default name is the army name, " - ", then the total
            // points.
            defaultName = AppHelper.getSelectedArmy(activity).getArmyName() + " - " + AppHelper.getTotalPoints(activity.context);
            // The regex strips a ".0" that no digit follows, so "Army - 1500.0" becomes "Army -
            // 1500", while "1500.05" is left alone.
            defaultName = defaultName.replaceAll("\\.0(?!\\d)", "");
            text.setText(defaultName);
        } else {
            // Without a tree, the field shows the current save's name, or stays empty when there
            // is none.
            if (SaveStorage.getSaveName(activity) == null) {
                text.setText("");
            } else {
                defaultName = SaveStorage.getSaveName(activity);
                text.setText(defaultName);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle("Save a new list");
        builder.setMessage("Enter a name");
        builder.setCancelable(true);
        builder.setView(text);
        builder.setPositiveButton("Save", new NewListSaveListener(this, text));
        builder.setNegativeButton("Cancel", new NewListCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
