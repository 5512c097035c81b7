/*
 * Handles the back button of the category chooser. Unless the chooser was opened from the army
 * chooser, it first clears the selected army, the loaded save and the working list, both in
 * preferences and in static fields. It then finishes with an OK result whose returnToMenu extra is
 * false.
 */
package com.alnedor.codexcommander;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.SaveStorage;

class ChooseCategoryBackListener implements View.OnClickListener {
    final ChooseCategoryActivity activity;

    ChooseCategoryBackListener(ChooseCategoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean sentByChooseArmyActivity = activity.getIntent().getBooleanExtra("sentByChooseArmyActivity", false);

        // A missing extra reads as false, so the reset runs; only a launch from the army chooser
        // keeps the current army and save.
        if (!sentByChooseArmyActivity){
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("selectedArmy", "");
            editor.apply();
            AppHelper.setSelectedArmy(activity, null);

            // -1 and null mark that no save is loaded; the static categories, saveString and
            // currentList are cleared too, so the next screen starts without a list.
            SaveStorage.setSaveId(activity, -1);
            SaveStorage.setSaveName(activity, null);
            SaveStorage.categories = null;
            SaveStorage.saveString = null;
            SaveStorage.setTextEdited(activity, false);
            AppHelper.currentList = null;
            AppHelper.setPreservedList(activity, false);
        }

        Intent intent = new Intent();
        intent.putExtra("returnToMenu", false);
        // The caller's RESULT_OK branch runs. returnToMenu false keeps the caller open.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        AppHelper.overrideSlideLeft(activity);
    }
}
