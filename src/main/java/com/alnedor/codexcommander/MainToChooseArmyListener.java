/*
 * Opens the army chooser from the main screen with a slide-right transition, flagging the launch
 * with firstAppear and newList both set to true.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class MainToChooseArmyListener implements View.OnClickListener {
    final MainActivity activity;

    MainToChooseArmyListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ChooseArmyActivity.class);
        intent.putExtra("firstAppear", true);
        intent.putExtra("newList", true);
        activity.startActivity(intent);
        AppHelper.overrideSlideRight(activity);
    }
}
