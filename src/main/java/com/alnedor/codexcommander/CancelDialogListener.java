/*
 * Closes the dialog it is attached to when its button is pressed, leaving the current list
 * untouched.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	final ExitClickListener host;

	CancelDialogListener(ExitClickListener host)
	{
		this.host=host;
	}

	public void onClick(DialogInterface dialog,int id)
	{
		dialog.cancel();
	}
}
