/*
 * Flips the take-any-upgrade setting and shows the new state on the switch image. It then sets
 * pendingRefresh so the options activity can tell a setting changed.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class OptionsTakeAnyUpgradeListener implements View.OnClickListener {
    final OptionsActivity activity;
    OptionsTakeAnyUpgradeListener(OptionsActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        if(AppHelper.isTakeAnyUpgrade(activity))
        { AppHelper.setTakeAnyUpgrade(activity, false); }
        else
        { AppHelper.setTakeAnyUpgrade(activity, true); }
        // Reads the setting back rather than reusing the flipped value, so the image matches what
        // AppHelper stored.
        activity.setSwitchImage(AppHelper.isTakeAnyUpgrade(activity), activity.takeAnyUpgradeButton);
        activity.pendingRefresh = true;
    }
}
