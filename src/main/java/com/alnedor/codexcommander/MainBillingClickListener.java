/*
 * Handles the subscribe button. If the stored "hasWarnedNoBilling" flag is set, it only shows an
 * alert that billing is unavailable on this device. Otherwise it opens SubscribeActivity for a
 * result, using the request code AppHelper returns for that activity name.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.view.View;

import android.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.alnedor.codexcommander.Model.AppHelper;

class MainBillingClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainBillingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Default false, so until the flag is written the subscribe screen opens.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("hasWarnedNoBilling", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("In app billing");
            builder.setMessage("This device is not compatible with In App Billing, so you will not be able to subscribe. ");
            builder.setPositiveButton("OK", null);
            builder.show();
        } else {
            Intent myIntent = new Intent(activity, SubscribeActivity.class);
            activity.startActivityForResult(myIntent, AppHelper.getActivityId("SubscribeActivity", activity));
        }
    }
}
