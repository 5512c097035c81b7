/*
 * Applies a rename: stores the new name for the save ID, replaces the name at the row's position
 * in the activity's saveNames, closes the dialog and posts uiRunnable to the UI thread.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.alnedor.codexcommander.Model.SaveStorage;

class LoadListRenameConfirmListener implements DialogInterface.OnClickListener {
    final EditText nameInput;
    final int saveId;
    final View anchorView;
    final LoadListRenameClickListener outer;

    LoadListRenameConfirmListener(LoadListRenameClickListener outer, int saveId, EditText nameInput, View anchorView) {
        this.outer = outer;
        this.saveId = saveId;
        this.nameInput = nameInput;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SaveStorage.renameSave(saveId, nameInput.getText().toString(), outer.adapter.activity);
        // The (int) cast picks List.remove(int index); without it remove(Object) would look for
        // the Integer tag as an element. Removing then adding at the same index replaces the
        // entry, so position 2 keeps its slot with the new text.
        outer.adapter.activity.saveNames.remove((int) anchorView.getTag());
        outer.adapter.activity.saveNames.add((int) anchorView.getTag(), nameInput.getText().toString());
        dialog.cancel();

        outer.adapter.activity.runOnUiThread(outer.adapter.activity.uiRunnable);
    }
}
