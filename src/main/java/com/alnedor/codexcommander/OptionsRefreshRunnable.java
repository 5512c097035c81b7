/*
 * Runnable that reapplies the options screen's button and background images by calling
 * applyButtonBackgrounds on the activity it holds.
 */
package com.alnedor.codexcommander;

class OptionsRefreshRunnable implements Runnable
{
    final OptionsActivity activity;
    
    OptionsRefreshRunnable(final OptionsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.applyButtonBackgrounds();
    }
}
