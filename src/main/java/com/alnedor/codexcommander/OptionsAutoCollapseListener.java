/*
 * Flips the auto-collapse setting and shows the new state on the switch image. It then sets
 * pendingRefresh so the options activity can tell a setting changed.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class OptionsAutoCollapseListener implements View.OnClickListener {
    final OptionsActivity activity;
    OptionsAutoCollapseListener(OptionsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        if(AppHelper.isAutoCollapse(activity))
        { AppHelper.setAutoCollapse(activity, false); }
        else
        { AppHelper.setAutoCollapse(activity, true); }
        // Reads the setting back rather than reusing the flipped value, so the image matches what
        // AppHelper stored.
        activity.setSwitchImage(AppHelper.isAutoCollapse(activity), activity.autoCollapseButton);
        activity.pendingRefresh = true;
    }
}
