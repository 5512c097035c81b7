/*
 * Limits subscription refreshes to one attempt a day. When no refresh time is stored (0), or more
 * than 86400 seconds have passed since it, it shows the progress bar and starts sign-in. Otherwise
 * it shows an alert.
 */
package com.alnedor.codexcommander;

import android.content.Context;
import android.view.View;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.SubscriptionPrefs;

class OptionsRefreshClickListener implements View.OnClickListener {
    final OptionsActivity activity;
    OptionsRefreshClickListener(OptionsActivity i) { activity = i; }
    @Override
    public void onClick(View v) {
        // The stored time is in milliseconds, since it is subtracted from currentTimeMillis and
        // then divided by 1000. For example, 90,000,000 ms elapsed is 90,000 s, which passes;
        // exactly 86,400 s does not.
        if(SubscriptionPrefs.getSubValidateRefreshTime((Context)activity) == 0
                || (System.currentTimeMillis()-SubscriptionPrefs.getSubValidateRefreshTime((Context)activity))/1000 > 86400L)
        {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.startSignIn();
        }
        else
        {
            AppHelper.showAlert("Refresh limit reached","You can only attempt to refresh your subscription state once a day.",activity);
        }
    }
}
