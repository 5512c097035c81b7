package com.alnedor.codexcommander;

/**
 * Reapplies MainActivity's button backgrounds when run.
 */
class ReloadMainRunnable implements Runnable {
	final MainActivity activity;
	
	ReloadMainRunnable(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.applyButtonBackgrounds();
	}
}
