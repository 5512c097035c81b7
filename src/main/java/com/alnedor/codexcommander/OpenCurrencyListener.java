/*
 * Opens CurrencyActivity when the builder's points button is tapped; BuilderActivity attaches it
 * only when the game has costs.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.view.View;

class OpenCurrencyListener implements View.OnClickListener {
	BuilderActivity activity;
	
	OpenCurrencyListener(BuilderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CurrencyActivity.class);
		activity.startActivity(intent);
	}


}
