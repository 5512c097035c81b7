/*
 * Runs once after the army button layout is laid out: it removes itself, then shows the title on
 * first appearance or sets up buttons otherwise, and finally refreshes the layout.
 */
package com.alnedor.codexcommander;

import android.view.ViewTreeObserver;

class ChooseArmyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ChooseArmyActivity activity;
	ChooseArmyLayoutListener(ChooseArmyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onGlobalLayout() {
        activity.armyButtonLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (activity.firstAppear) activity.showChooseArmyTitle();
        else activity.setupButtons();
        activity.refreshLayout();

}
}
