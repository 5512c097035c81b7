/*
 * Opens the downloaded-games screen with promptedToDownload set, which makes that screen launch
 * the add-games screen once, straight away.
 */
package com.alnedor.codexcommander;

import android.content.DialogInterface;
import android.content.Intent;

class DownloadPromptListener implements DialogInterface.OnClickListener
{
	final MainActivity host;

	DownloadPromptListener(MainActivity host)
	{
		this.host=host;
	}

	public void onClick(DialogInterface dialog,int which)
	{
		Intent intent=new Intent(host,DownloadedGamesActivity.class);

		intent.putExtra("promptedToDownload",true);

		host.startActivity(intent);
	}
}
