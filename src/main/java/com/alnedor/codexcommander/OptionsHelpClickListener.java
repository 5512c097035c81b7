/*
 * Starts HelpActivity on top of the options activity, which stays in the back stack, so the back
 * key returns to it.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.view.View;

class OptionsHelpClickListener implements View.OnClickListener {
    final OptionsActivity activity;
    OptionsHelpClickListener(OptionsActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HelpActivity.class);
        activity.startActivity(intent);
    }
}
