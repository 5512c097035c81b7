/*
 * Opens a stored save. It selects the army named in the save from the current game and loads the
 * save's id, name, text, edited flag and categories into SaveStorage. It then starts
 * ChooseCategoryActivity for a result with the slide-right transition.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.ArmyEntry;
import com.alnedor.codexcommander.Model.SaveStorage;

import java.util.HashMap;

class SaveItemClickListener implements View.OnClickListener {
    final LoadListActivity.SaveListAdapter adapter;

    SaveItemClickListener(LoadListActivity.SaveListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> save = adapter.activity.filteredSaves.get((int) v.getTag());
        String armyName = (String) save.get("armyName");
        // There is no break, so when several entries share the name the last match is selected;
        // with no match the previous selection stays.
        for (ArmyEntry entry : AppHelper.getSelectedGame(adapter.activity).getEntries()) {
            if (entry.getArmyName().equals(armyName)) {
                AppHelper.setSelectedArmy(adapter.activity, entry);
            }
        }
        Intent intent = new Intent(adapter.activity, ChooseCategoryActivity.class);
        // The request code comes from getActivityId so that the result can be matched to this
        // launch.
        int choosecategoryActivityId = AppHelper.getActivityId("ChooseCategoryActivity", adapter.activity);
        intent.putExtra("firstAppear", true);
        intent.putExtra("armyName", (String) save.get("armyName"));
        SaveStorage.setSaveId(adapter.activity, (int) save.get("saveID"));
        SaveStorage.setSaveName(adapter.activity, (String) save.get("saveName"));
        SaveStorage.saveString = (String) save.get("saveString");
        SaveStorage.setTextEdited(adapter.activity, (boolean) save.get("saveTextEdited"));
        // The save's own categories map is assigned here, not a copy of it.
        SaveStorage.categories = (HashMap<String, Object>) save.get("categories");
        adapter.activity.startActivityForResult(intent, choosecategoryActivityId);
        AppHelper.overrideSlideRight(adapter.activity);
    }
}
