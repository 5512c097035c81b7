/*
 * Save button of the new-list dialog. It creates a save from the entered name, the displayed text
 * and the army categories, then marks ShowTextActivity saved, shows the new save's name and
 * refreshes the buttons. With a category tree present, the categories are collected from the tree;
 * otherwise the static SaveStorage.categories are used.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.SaveStorage;

import java.util.HashMap;

class NewListSaveListener implements DialogInterface.OnClickListener {
    final SaveListButtonListener owner;
    final EditText input;

    NewListSaveListener(SaveListButtonListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.activity.categoryTree != null) {
            HashMap<String, Object> categories = SaveStorage.collectCategories(owner.activity.categoryTree);
            String saveName = input.getText().toString();
            String saveString = owner.activity.textView.getText().toString();
            // textEdited is false once the list was printed; otherwise it is true if the text was
            // modified, else the flag already stored. Example: printed false, modified false and
            // stored true gives true.
            boolean textEdited = !owner.activity.printed ? owner.activity.modified ? owner.activity.modified : SaveStorage.isTextEdited(owner.activity) : false;
            SaveStorage.createSave(categories, saveName, saveString, textEdited, owner.activity.context);
            owner.activity.setSaveEnabled(true);
            owner.activity.saveListNameView.setText(SaveStorage.getSaveName(owner.activity));
            AppHelper.applyTextStyle(owner.activity.saveListNameView, 24, owner.activity.context);
            owner.activity.saveListNameView.setVisibility(View.VISIBLE);
            owner.activity.saved = true;
            owner.activity.updateButtons();
            dialog.cancel();
        } else
            try {
                // Categories are created on demand once a save id exists
                SaveStorage.createSave(SaveStorage.categories == null ? SaveStorage.getSaveId(owner.activity) == 0 ? null : (SaveStorage.categories = new HashMap()) : SaveStorage.categories, input.getText().toString(), owner.activity.textView.getText().toString(), !owner.activity.printed ? owner.activity.modified ? owner.activity.modified : SaveStorage.isTextEdited(owner.activity) : false, owner.activity.context);
                owner.activity.setSaveEnabled(true);
                owner.activity.saveListNameView.setText(SaveStorage.getSaveName(owner.activity));
                AppHelper.applyTextStyle(owner.activity.saveListNameView, 24, owner.activity.context);
                owner.activity.saveListNameView.setVisibility(View.VISIBLE);
                owner.activity.saved = true;
                owner.activity.updateButtons();
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
