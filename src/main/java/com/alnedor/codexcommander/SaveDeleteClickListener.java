/*
 * Deletes the save at the row index stored in the clicked view's tag, then redraws the list on the
 * UI thread.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.SaveStorage;

class SaveDeleteClickListener implements View.OnClickListener {
    final LoadListActivity.SaveListAdapter adapter;

    SaveDeleteClickListener(LoadListActivity.SaveListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int deleteID = (int) (adapter.activity.filteredSaves.get((int) v.getTag()).get("saveID"));
        // The (int) cast makes these calls use remove(int index) rather than remove(Object), so
        // they drop the entry at the row's position.
        adapter.activity.saveNames.remove((int) v.getTag());
        adapter.viewHolders.remove((int) v.getTag());
        SaveStorage.deleteSave(deleteID, adapter.activity);
        adapter.activity.runOnUiThread(adapter.activity.uiRunnable);
    }
}
