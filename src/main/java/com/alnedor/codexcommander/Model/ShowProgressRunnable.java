/*
 * Runs the delayed toggle of all unit rows through CollapseAllLayout.toggleAllUnits, then posts
 * HideProgressRunnable 100 ms later to hide the spinner. HideProgressRunnable reads collapseView
 * from this object, so that field must stay set.
 */
package com.alnedor.codexcommander.Model;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;

final class ShowProgressRunnable implements Runnable {
    final ArrayList units;
    final UnitListLayout listLayout;
    final CollapseAllLayout collapseView;
    final Activity activity;

    ShowProgressRunnable(ArrayList units, UnitListLayout listLayout, CollapseAllLayout collapseView, Activity activity) {
        this.units = units;
        this.listLayout = listLayout;
        this.collapseView = collapseView;
        this.activity = activity;
    }

    @Override
    public void run() {
        CollapseAllLayout.toggleAllUnits(this.units, this.listLayout, this.collapseView, this.activity);
        new Handler().postDelayed(new HideProgressRunnable(this), 100);
    }
}
