/*
 * Carries out the confirmed exit through the click listener's host. It sets the save id to -1 and
 * clears the save name, categories, save text, edit flag, current list and preserved-list flag. It
 * then returns RESULT_OK with returnToMenu true and slides left.
 */
package com.alnedor.codexcommander;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.SaveStorage;

class ExitConfirmListener implements DialogInterface.OnClickListener
{
	final ExitClickListener host;

	ExitConfirmListener(ExitClickListener host)
	{
		this.host=host;
	}

	public void onClick(DialogInterface dialog,int id)
	{
        SaveStorage.setSaveId(this.host.host,-1);

        SaveStorage.setSaveName(this.host.host,null);

        SaveStorage.categories=null;

        SaveStorage.saveString=null;

        SaveStorage.setTextEdited(this.host.host,false);

        AppHelper.currentList=null;

        AppHelper.setPreservedList(this.host.host,false);

		Intent intent=new Intent();

		intent.putExtra("returnToMenu",true);

		this.host.host.setResult(Activity.RESULT_OK,intent);

		this.host.host.finish();

		AppHelper.overrideSlideLeft(this.host.host);
	}
}
