/*
 * Opens an email chooser for feedback, addressed through a mailto URI. The subject gets the
 * current time as text, and the body starts with the device name and API level before the user's
 * own message.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Calendar;

class MainFeedbackListener implements View.OnClickListener {
    final MainActivity activity;

    MainFeedbackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "contact@developer.example", null));
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "CodexCommander feedback " + Calendar.getInstance().getTime().toString());
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, activity.getDeviceName() + "\nAPI Version: " + android.os.Build.VERSION.SDK_INT + "\nLet us know what you think:\n\n");
        // A chooser is shown each time rather than a default mail app being used.
        activity.startActivity(Intent.createChooser(sendIntent, "Send email..."));
    }
}
