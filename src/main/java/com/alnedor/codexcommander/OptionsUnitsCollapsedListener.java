/*
 * Flips the units-collapsed setting and shows the new state on the switch image. It then sets
 * pendingRefresh so the options activity can tell a setting changed.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class OptionsUnitsCollapsedListener implements View.OnClickListener {
    final OptionsActivity activity;
    OptionsUnitsCollapsedListener(OptionsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        if(AppHelper.isUnitsCollapsed(activity))
        { AppHelper.setUnitsCollapsed(activity, false); }
        else
        { AppHelper.setUnitsCollapsed(activity, true); }
        // Reads the setting back rather than reusing the flipped value, so the image matches what
        // AppHelper stored.
        activity.setSwitchImage(AppHelper.isUnitsCollapsed(activity), activity.unitsCollapsedButton);
        activity.pendingRefresh = true;
    }
}
