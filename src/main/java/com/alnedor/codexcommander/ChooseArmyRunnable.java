/*
 * Wraps ChooseArmyActivity.refreshLayout in a Runnable so it can be posted and run later.
 */
package com.alnedor.codexcommander;

class ChooseArmyRunnable implements Runnable {
	final ChooseArmyActivity activity;
	ChooseArmyRunnable(ChooseArmyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.refreshLayout();
	}
}
