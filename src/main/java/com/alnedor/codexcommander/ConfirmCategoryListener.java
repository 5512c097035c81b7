package com.alnedor.codexcommander;

import android.content.Intent;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class ConfirmCategoryListener implements View.OnClickListener
{
    final ChooseCategoryActivity activity;
    
    ConfirmCategoryListener(final ChooseCategoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
    	
    	final Intent intent = new Intent();
    	// -1 is Activity.RESULT_OK. The returned intent carries no extras.
    	this.activity.setResult(-1, intent);
		
		this.activity.finish();
        // The slide animation is applied after finish() so it covers the return transition.
        AppHelper.overrideSlideRight(activity);
    }
}
