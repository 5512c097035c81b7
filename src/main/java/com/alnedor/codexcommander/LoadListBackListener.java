/*
 * Back button of LoadListActivity: finishes the activity, then applies AppHelper.overrideSlideLeft
 * to it.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class LoadListBackListener implements View.OnClickListener {
    final LoadListActivity activity;

    LoadListBackListener(LoadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        AppHelper.overrideSlideLeft(activity);
    }
}
