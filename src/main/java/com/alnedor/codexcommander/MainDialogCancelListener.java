/*
 * Closes the main screen's dialog when its button is pressed, changing no other state.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;

class MainDialogCancelListener implements DialogInterface.OnClickListener
{
	final MainActivity host;

	MainDialogCancelListener(MainActivity host)
	{
		this.host=host;
	}

	public void onClick(DialogInterface dialog,int id)
	{
		dialog.cancel();
	}
}
