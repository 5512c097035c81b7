/*
 * Opens a rename dialog for one saved list. The tapped view's tag is its position in
 * filteredSaves, from which the save's ID and current name are read. The ID, the input box and the
 * view itself go to the confirm listener, which does the rename.
 */
package com.alnedor.codexcommander;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import android.app.AlertDialog;

import java.util.HashMap;

class LoadListRenameClickListener implements View.OnClickListener {
    final LoadListActivity.SaveListAdapter adapter;

    LoadListRenameClickListener(LoadListActivity.SaveListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        // The tag must be an Integer holding the row position; it is unboxed to an int index.
        HashMap<String, Object> item = adapter.activity.filteredSaves.get((int) v.getTag());
        final int saveId = (int) item.get("saveID");
        final String saveName = (String) item.get("saveName");

        final EditText input = new EditText(adapter.activity);

        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        input.setText("");

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle("Rename");
        builder.setMessage("Old name: " + saveName);
        builder.setCancelable(true);
        builder.setView(input);
        // The view is passed on so the confirm step reuses the same tag position.
        builder.setPositiveButton("Rename", new LoadListRenameConfirmListener(this, saveId, input, v));
        builder.setNegativeButton("Cancel", new LoadListRenameCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
