/*
 * Abandons the list being built from the army chooser. It clears the selected army, save id, name,
 * categories, text and edit flag, the current list and the preserved-list flag. It then finishes
 * with RESULT_CANCELED and slides left.
 */
package com.alnedor.codexcommander;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.SaveStorage;

class ChooseArmyExitListener implements View.OnClickListener
{
	final ChooseArmyActivity activity;

	ChooseArmyExitListener(ChooseArmyActivity activity)
	{
		this.activity=activity;
	}

	public void onClick(View v)
	{
		//Clear the current list state and leave without a result

        AppHelper.setSelectedArmy(activity, null);
        SaveStorage.setSaveId(activity, -1);
        SaveStorage.setSaveName(activity, null);
        SaveStorage.categories=null;
        SaveStorage.saveString=null;
        SaveStorage.setTextEdited(activity, false);
        AppHelper.currentList=null;
        AppHelper.setPreservedList(activity, false);
		Intent intent=new Intent();
		// Returns RESULT_CANCELED with no extras, whereas the confirmed exit dialog returns
		// RESULT_OK with returnToMenu set.
		activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
        AppHelper.overrideSlideLeft(activity);
	}
}
