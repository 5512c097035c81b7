/*
 * Opens the options screen from the main activity as a plain launch, not expecting any result
 * back.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.view.View;

class MainOptionsListener implements View.OnClickListener {
    final MainActivity activity;

    MainOptionsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, OptionsActivity.class);
        activity.startActivity(intent);
    }
}
