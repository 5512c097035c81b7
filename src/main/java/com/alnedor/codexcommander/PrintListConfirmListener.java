/*
 * Replaces the displayed text with a list generated from the category tree, or from the static
 * SaveStorage.categories when there is no tree. It then marks the activity printed and unmodified.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;

import com.alnedor.codexcommander.Model.SaveStorage;

/**
 * Prints the list like the don't-show-again option, but leaves the firstPrintList preference
 * untouched.
 */
class PrintListConfirmListener implements DialogInterface.OnClickListener {
    final ShowTextPrintListListener owner;

    PrintListConfirmListener(ShowTextPrintListListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.activity.categoryTree != null) {
            owner.activity.textView.setText(owner.activity.buildTextFromTree());
        } else {
            // With neither a tree nor stored categories the text stays as it is, but it is still
            // marked printed.
            if (SaveStorage.categories != null) {
                owner.activity.textView.setText(owner.activity.buildArmyText(SaveStorage.categories));
            }
        }
        owner.activity.printed = true;
        owner.activity.modified = false;
        owner.activity.updateButtons();
    }
}
