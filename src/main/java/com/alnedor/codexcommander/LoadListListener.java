/*
 * Click handler on the main menu that opens the saved-lists screen only when AppHelper reports a
 * selected game. Otherwise it shows an alert and the user stays on the main menu.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.UnitSummary;

class LoadListListener implements View.OnClickListener
{
    final MainActivity activity;
    
    LoadListListener(final MainActivity activity) {
        this.activity = activity;
    }
    

    @Override
    public void onClick(final View v) {
    	
    	UnitSummary selectedGame = AppHelper.getSelectedGame(this.activity);
    	
    	// A null selected game is treated as having no game data on the device, which is what the
    	// alert text tells the user.
    	if (selectedGame != null){
    		
    	
    	 final Intent intent = new Intent(this.activity, LoadListActivity.class);
    	
         this.activity.startActivity(intent);
     	
        AppHelper.overrideSlideRight(activity);
    	}else{
    		AppHelper.showAlert("Cannot load saved lists", "You can not load saved lists when there is no game data on your device.", activity);
    	}
    }
}
