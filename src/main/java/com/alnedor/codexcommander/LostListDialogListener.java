/*
 * Shows the main screen's progress bar and opens the army chooser with lostList and firstAppear
 * set. The chooser is started as a plain activity, so no result comes back.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

class LostListDialogListener implements DialogInterface.OnClickListener
{
	final MainActivity host;

	LostListDialogListener(MainActivity host)
	{
		this.host=host;
	}

	public void onClick(DialogInterface dialog,int id)
	{
		host.progressBar.setVisibility(View.VISIBLE);

		Intent intent=new Intent(host,ChooseArmyActivity.class);

		intent.putExtra("lostList",true);

		intent.putExtra("firstAppear",true);

		host.startActivity(intent);
	}
}
