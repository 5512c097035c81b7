/*
 * Click handler that closes the category screen with RESULT_OK, so the activity that started it
 * receives a successful result in its onActivityResult. It then plays the slide-right transition.
 */
package com.alnedor.codexcommander;

import android.app.Activity;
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
    	// The returned intent carries no extras.
    	this.activity.setResult(Activity.RESULT_OK, intent);
		
		this.activity.finish();
        AppHelper.overrideSlideRight(activity);
    }
}
