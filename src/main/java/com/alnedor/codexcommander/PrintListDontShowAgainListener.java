/*
 * Don't-show-again choice of the print-list dialog. It regenerates the list text from the category
 * tree or the stored categories, marks the activity printed and unmodified, then stores false
 * under firstPrintList.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alnedor.codexcommander.Model.SaveStorage;

class PrintListDontShowAgainListener implements DialogInterface.OnClickListener {
    final ShowTextPrintListListener owner;

    PrintListDontShowAgainListener(ShowTextPrintListListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.activity.categoryTree != null) {
            owner.activity.textView.setText(owner.activity.buildTextFromTree());
        } else {
            if (SaveStorage.categories != null) {
                owner.activity.textView.setText(owner.activity.buildArmyText(SaveStorage.categories));
            }
        }
        // Setting printed makes later saves record textEdited as false, because the save handlers
        // check printed first.
        owner.activity.printed = true;
        owner.activity.modified = false;
        owner.activity.updateButtons();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(owner.activity.context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("firstPrintList", false);
        // apply stores the preference asynchronously.
        edit.apply();
    }
}
