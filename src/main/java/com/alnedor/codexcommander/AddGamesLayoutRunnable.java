/*
 * Builds the add-games screen on whatever thread runs it. It inflates the layout, makes the
 * prepared name list live, and stores each looked-up view in a field of the activity. It styles
 * the labels and the "+" button, then hands off to the activity's applyButtonImages and initViews.
 */
package com.alnedor.codexcommander;

import android.graphics.Color;
import android.graphics.Typeface;

import com.alnedor.codexcommander.Model.AppHelper;

class AddGamesLayoutRunnable implements Runnable {
    final AddGamesActivity activity;
    AddGamesLayoutRunnable(AddGamesActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        activity.setContentView(R.layout.activity_add_games);
        // The list prepared in gameNamesCopy becomes the live gameNames before initViews runs at
        // the end.
        activity.gameNames = activity.gameNamesCopy;
        activity.alertImage = activity.findViewById(R.id.updateAvailableImageView);
        AppHelper.setBackgroundBitmaps(activity.alertImage, R.drawable.alert_with_background);
        activity.addGamesLabel = activity.findViewById(R.id.addGamesTextView);
        AppHelper.applyTextStyle(activity.addGamesLabel, 24, activity.context);
        activity.titleLabel = activity.findViewById(R.id.textView6);
        activity.titleLabel.setTypeface(Typeface.createFromAsset(activity.context.getAssets(), "fonts/Abel-Regular.ttf"));
        activity.titleLabel.setTextColor(Color.rgb(215, 215, 215));
        activity.titleLabel.setTextSize(16.0f);
        activity.addGamesLayout = activity.findViewById(R.id.addGamesLayout);
        activity.backButton = activity.findViewById(R.id.backButton);
        activity.manualDownloadButton = activity.findViewById(R.id.manualDownloadButton);
        activity.manualDownloadButton.setText("+");
        AppHelper.applyTextStyle(activity.manualDownloadButton, 40, activity.context);
        activity.gamesListView = activity.findViewById(R.id.addGamesListView);
        activity.backgroundImage = activity.findViewById(R.id.background);
        // These two calls run only after every view field above has been assigned from this
        // layout.
        activity.applyButtonImages();
        activity.initViews();
    }
}
