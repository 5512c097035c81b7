/*
 * Closes the subscribe screen on click, returning RESULT_OK with an empty Intent.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.view.View;

class SubscribeDoneListener implements View.OnClickListener {

    final SubscribeActivity activity;

    SubscribeDoneListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent data = new Intent();
        activity.setResult(SubscribeActivity.RESULT_OK, data);
        activity.finish();
    }
}
