/*
 * Handles a tap on one army choice by marking the matching entry of the selected game as the
 * selected army. On first appearance it then opens the category chooser, passing on the newList
 * flag; otherwise it returns RESULT_OK and closes.
 */
package com.alnedor.codexcommander;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.ArmyEntry;

class ArmySelectListener implements View.OnClickListener
{
	final ChooseArmyActivity host;

	final String armyName;

	ArmySelectListener(ChooseArmyActivity host,String armyName)
	{
		this.host=host;

		this.armyName=armyName;
	}

	public void onClick(View v)
	{
		// Names are compared exactly. If several entries share a name, the last match wins; if
		// none match, the selected army is left unchanged.
		for(ArmyEntry entry:AppHelper.getSelectedGame(host).getEntries())
		{
			if(entry.getArmyName().equals(this.armyName))
			{
                AppHelper.setSelectedArmy(host,entry);
            }
        }

		if(this.host.firstAppear)
		{
			Intent intent=new Intent(host,ChooseCategoryActivity.class);

            intent.putExtra("firstAppear",true);

			intent.putExtra("sentByChooseArmyActivity",true);

			intent.putExtra("newList",host.getIntent().getBooleanExtra("newList",false));

            int activityID=AppHelper.getActivityId("ChooseCategoryActivity",host);

            // An id of 0 stops here. Nothing is started, and the slide transition at the end is
            // skipped too.
            if(activityID==0)
            {
                return;
            }

            host.startActivityForResult(intent,activityID);
        }
		else
		{
			Intent intent=new Intent();

			host.setResult(Activity.RESULT_OK,intent);

			host.finish();
		}

		AppHelper.overrideSlideRight(host);
	}
}
