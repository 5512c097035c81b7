/*
 * Closes the army chooser with RESULT_CANCELED and an empty intent, then plays the slide-right
 * transition. Unlike the exit listener, it leaves the current list state untouched.
 */
package com.alnedor.codexcommander;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class ChooseArmyCancelListener implements View.OnClickListener
{
	final ChooseArmyActivity host;

	ChooseArmyCancelListener(ChooseArmyActivity host)
	{
		this.host=host;
	}

	public void onClick(View v)
	{
		Intent intent=new Intent();

		host.setResult(Activity.RESULT_CANCELED,intent);

		host.finish();

		AppHelper.overrideSlideRight(host);
	}
}
