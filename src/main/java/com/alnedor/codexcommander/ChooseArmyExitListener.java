package com.alnedor.codexcommander;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.ArmyEntry;
import com.alnedor.codexcommander.Model.SaveStorage;

/**
 * Discards the list being built and leaves with RESULT_CANCELED, so the caller sees no army
 * chosen.
 */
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

        AppHelper.setSelectedArmy((Context) activity, (ArmyEntry) null);
        SaveStorage.setSaveId((Context) activity, -1);
        SaveStorage.setSaveName((Context) activity, (String) null);
        SaveStorage.categories=null;
        SaveStorage.saveString=null;
        SaveStorage.setTextEdited((Context) activity, (boolean) false);
        AppHelper.currentList=null;
        AppHelper.setPreservedList((Context) activity, false);
		Intent intent=new Intent();
		activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
        // Runs after finish() so the slide-left animation applies to this activity's exit.
        AppHelper.overrideSlideLeft((Activity) activity);
	}
}
