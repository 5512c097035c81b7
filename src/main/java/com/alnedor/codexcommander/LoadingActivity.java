/*
 * Shows a landscape screen with a solid background colour while AppHelper preloads bitmaps. It
 * hands the activity and a LoadingFinishRunnable bound to it to preloadBitmaps.
 */
package com.alnedor.codexcommander;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alnedor.codexcommander.Model.AppHelper;

public class LoadingActivity extends AppCompatActivity {
    RelativeLayout backgroundLayout;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Landscape is requested before super.onCreate and setContentView run.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        backgroundLayout = findViewById(R.id.backgroundLayout);
        backgroundLayout.setBackgroundColor(Color.rgb(66, 47, 82));

        AppHelper.preloadBitmaps(this, new LoadingFinishRunnable(this));
    }

}
