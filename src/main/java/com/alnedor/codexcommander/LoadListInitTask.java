/*
 * Builds LoadListActivity's list state and screen. It reads all saves from SaveStorage and keeps
 * those whose armyName matches an army of the selected game, adding each save to filteredSaves and
 * its name to saveNames. It then inflates the layout, binds the views and fills the list.
 */
package com.alnedor.codexcommander;

import com.alnedor.codexcommander.Model.ArmyEntry;
import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.SaveStorage;

import java.util.ArrayList;
import java.util.HashMap;

class LoadListInitTask implements Runnable {
    final LoadListActivity activity;

    LoadListInitTask(LoadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both lists are recreated on every run, so each run starts empty and keeps saveNames and
        // filteredSaves index-aligned. The row click and delete handlers rely on that alignment.
        activity.saveNames = new ArrayList<>();
        activity.filteredSaves = new ArrayList<>();
        activity.saves = (ArrayList<HashMap<String, Object>>) SaveStorage.readSaves(activity).get("saves");

        if (activity.saves != null) {
            if (activity.saves.size() > 0) {
                for (HashMap<String, Object> save : activity.saves) {
                    for (ArmyEntry entry : AppHelper.getSelectedGame(activity).getEntries()) {
                        if (entry.getArmyName().equals(save.get("armyName"))) {
                            activity.saveNames.add((String) save.get("saveName"));
                            activity.filteredSaves.add(save);
                            // break stops a save from being added twice when several entries share
                            // its army name.
                            break;
                        }
                    }
                }
            }
        }

        activity.setContentView(R.layout.activity_load_list);
        activity.titleTextView = activity.findViewById(R.id.loadListTextView);
        AppHelper.applyTextStyle(activity.titleTextView, 24, activity.context);
        activity.loadListLayout = activity.findViewById(R.id.loadlistLayout);
        activity.backButton = activity.findViewById(R.id.backButton);
        activity.savesListView = activity.findViewById(R.id.savesListView);
        activity.loadSaves();
        activity.setupButtonBackgrounds();
    }
}
