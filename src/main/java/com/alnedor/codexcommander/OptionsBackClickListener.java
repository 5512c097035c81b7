/*
 * Closes the options activity with finish() when the view this listener is set on is clicked.
 */
package com.alnedor.codexcommander;

import android.view.View;

class OptionsBackClickListener implements View.OnClickListener {
    final OptionsActivity activity;
    OptionsBackClickListener(OptionsActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { activity.finish(); }
}
