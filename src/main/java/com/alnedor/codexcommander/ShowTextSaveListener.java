/*
 * Overwrites the current save with the displayed text and categories, then refreshes the buttons
 * and marks ShowTextActivity saved. When both a category tree and stored categories exist, it
 * collects categories from the tree and updates only when the save id is positive. Otherwise it
 * writes the static SaveStorage.categories under whatever id is stored.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.SaveStorage;

import java.util.HashMap;

class ShowTextSaveListener implements View.OnClickListener {
    final ShowTextActivity activity;

    ShowTextSaveListener(ShowTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.categoryTree != null && SaveStorage.categories != null) {

            if (SaveStorage.getSaveId(activity.getApplicationContext()) > 0) {
                int saveID = SaveStorage.getSaveId(activity.getApplicationContext());
                HashMap<String, Object> categories = SaveStorage.collectCategories(activity.categoryTree);
                String saveString = activity.textView.getText().toString();
                // textEdited follows the same rule as the new-list dialog: false after printing,
                // else the modified flag, else the stored flag.
                boolean textEdited = !activity.printed ? activity.modified ? activity.modified : SaveStorage.isTextEdited(activity) : false;
                SaveStorage.updateSave(saveID, categories, saveString, textEdited, activity);
                activity.updateButtons();
                activity.saved = true;
            }
        } else {
            try {
                int saveID = SaveStorage.getSaveId(activity.getApplicationContext());
                HashMap<String, Object> categories = SaveStorage.categories;
                String saveString = activity.textView.getText().toString();
                boolean textEdited = !activity.printed ? activity.modified ? activity.modified : SaveStorage.isTextEdited(activity) : false;

                SaveStorage.updateSave(saveID, categories, saveString, textEdited, activity);
                activity.updateButtons();
                activity.saved = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
