/*
 * Click handler that opens ChooseArmyActivity from the category screen and expects a result back.
 * It gets the request code by looking up the name through AppHelper, then plays the slide-left
 * transition.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class ChooseArmyListener implements View.OnClickListener
{
    final ChooseCategoryActivity activity;
    
    ChooseArmyListener(final ChooseCategoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
    	
    	 final Intent intent = new Intent(this.activity, ChooseArmyActivity.class);
    	
    	 final int requestCode = AppHelper.getActivityId("ChooseArmyActivity", activity);
    	
         // When the lookup returns 0, the click does nothing: no activity starts and no transition
         // plays.
         if (requestCode != 0){
        	 this.activity.startActivityForResult(intent, requestCode);
        	 AppHelper.overrideSlideLeft(activity);
         }
    }
}
