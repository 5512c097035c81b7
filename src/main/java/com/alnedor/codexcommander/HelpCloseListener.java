/*
 * Closes HelpActivity on click by finishing the activity passed in at construction.
 */
package com.alnedor.codexcommander;

import android.view.View;

class HelpCloseListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpCloseListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
