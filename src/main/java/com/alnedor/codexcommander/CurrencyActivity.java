/*
 * Lists each entry of the selected game's costs map as a row with a right-aligned name and a
 * centred value on a background image. onCreate sets the window flags and hands a
 * CurrencyRefreshRunnable to AppHelper.preloadIfEmpty with no loading screen. initViews then binds
 * the views and calls styleViews, which sets backgrounds and builds the rows. The back button
 * closes through CloseClickListener, and a close-all result from a child is passed up.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnedor.codexcommander.Model.AppHelper;

import java.util.HashMap;

public class CurrencyActivity extends AppCompatActivity {

    ImageView backgroundView;
    Button backButton;
    TextView currencyTitle;
    LinearLayout currencyLayout;
    ScrollView currencyScrollView;

    /**
     * Calls setContentView itself, so it must run after the window flags set in onCreate.
     */
    public void initViews() {
        setContentView(R.layout.activity_currency);
        AppHelper.installCrashHandler(this);
        backgroundView = findViewById(R.id.background);
        currencyTitle = findViewById(R.id.currencyTitle);
        AppHelper.applyTextStyle(currencyTitle,24, this);
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new CloseClickListener(this));
        currencyScrollView = findViewById(R.id.currencyScrollView);
        currencyLayout = findViewById(R.id.currencyLayout);
        styleViews();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        int RESULT_CLOSE_ALL = AppHelper.getActivityId("RESULT_CLOSE_ALL", this);

        // Passes the child's close-all code up as this activity's result and finishes, so the
        // screens above close too.
        if (resultCode == RESULT_CLOSE_ALL) {
            setResult(RESULT_CLOSE_ALL);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        AppHelper.preloadIfEmpty(null, new CurrencyRefreshRunnable(this), this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        AppHelper.getActivityId("RESULT_CLOSE_ALL", this);
    }

    public void styleViews() {
        AppHelper.setBackgroundBitmaps(backgroundView, R.drawable.options_menu_bg);
        AppHelper.setBackgroundBitmaps(backButton,new int[] {R.drawable.back_button_square, R.drawable.back_button_square_onclick});
        populateCurrencyRows();
    }

    public void populateCurrencyRows() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Rows follow HashMap iteration order, which is unspecified, so they are not sorted by
        // name.
        HashMap<String,Double> sizeMap = AppHelper.getSelectedGame(this).costs;

        for (String key : sizeMap.keySet()) {

            LinearLayout currencyRowLayout = new LinearLayout(this);

            currencyRowLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Each row is a tenth of the screen height: 108 px at heightPixels 1080, with 10 px
            // above.
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,metrics.heightPixels/10);
            rowParams.setMargins(0,10,0,0);
            currencyRowLayout.setLayoutParams(rowParams);

            TextView currencyName = new TextView(this);
            // The name column is 60% of the width, from two truncated divisions: 1920 gives 960 +
            // 192 = 1152 px.
            int nameWidth = metrics.widthPixels/2 + metrics.widthPixels/10;
            currencyName.setLayoutParams(new LinearLayout.LayoutParams(nameWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            currencyName.setText(key);
            AppHelper.applyTextStyle(currencyName, 15, this);
            currencyName.setGravity(Gravity.RIGHT);
            currencyName.setPadding(40,17,40,0);
            currencyName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            currencyRowLayout.addView(currencyName);

            TextView currencyValue = new TextView(this);
            // The value column is 2.3 row heights: 108 * 2.3 = 248.4, cast to 248 px.
            currencyValue.setLayoutParams(new LinearLayout.LayoutParams((int) ((double) (metrics.heightPixels / 10) * 2.3), LinearLayout.LayoutParams.MATCH_PARENT));
            // A null value leaves the text empty, but the row is still added. The regex drops a
            // ".0" with no digit after it: 100.0 becomes "100", 2.5 stays, and 1.05 stays because
            // the lookahead sees the 5.
            if (sizeMap.get(key)!=null)
                currencyValue.setText(Double.toString(sizeMap.get(key)).replaceAll("\\.0(?!\\d)", ""));
            AppHelper.applyTextStyle(currencyValue,18, this);
            currencyValue.setGravity(Gravity.CENTER);
            AppHelper.setBackgroundBitmaps(currencyValue, R.drawable.print_list_background);
            currencyRowLayout.addView(currencyValue);
            currencyLayout.addView(currencyRowLayout);

        }
    }

}
