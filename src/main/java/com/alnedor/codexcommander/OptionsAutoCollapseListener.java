package com.alnedor.codexcommander;

import android.content.Context;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class OptionsAutoCollapseListener implements View.OnClickListener {
    final OptionsActivity activity;
    OptionsAutoCollapseListener(OptionsActivity i) { activity = i; }

    @Override
    public void onClick(View v) {
        // Toggles auto-collapse. The switch image comes from the value read back after saving, and
        // pendingRefresh records the change.
        if(AppHelper.isAutoCollapse((Context)activity))
        { AppHelper.setAutoCollapse(activity, false); }
        else
        { AppHelper.setAutoCollapse(activity, true); }
        activity.setSwitchImage(AppHelper.isAutoCollapse((Context)activity), activity.autoCollapseButton);
        activity.pendingRefresh = true;
    }
}
