/*
 * Clears the preserved-list flag before closing the dialog, so dismissing it also drops that
 * marker.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;

import com.alnedor.codexcommander.Model.AppHelper;

class DialogDismissListener implements DialogInterface.OnClickListener
{
	final MainActivity host;

	DialogDismissListener(MainActivity host)
	{
		this.host=host;
	}

	public void onClick(DialogInterface dialog,int id)
	{
        AppHelper.setPreservedList(this.host,false);

        dialog.cancel();
    }
}
