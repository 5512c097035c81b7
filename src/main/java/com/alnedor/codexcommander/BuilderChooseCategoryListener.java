/*
 * Click handler that opens the army list panel and then launches the category chooser as a
 * for-result activity, using a request code looked up through AppHelper.
 */
package com.alnedor.codexcommander;

import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;

class BuilderChooseCategoryListener implements View.OnClickListener {
    final BuilderActivity activity;
    BuilderChooseCategoryListener(BuilderActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        activity.armyListView.showListPanel();
        android.content.Intent intent = new android.content.Intent(activity, ChooseCategoryActivity.class);
        int requestCode = AppHelper.getActivityId("ChooseCategoryActivity", activity);
        // A request code of 0 means the lookup found nothing, so no activity starts and no slide
        // transition runs.
        if (requestCode != 0) {
            activity.startActivityForResult(intent, requestCode);
            AppHelper.overrideSlideLeft(activity);
        }
    }
}
