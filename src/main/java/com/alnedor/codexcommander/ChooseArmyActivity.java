/*
 * Shows a grid of square buttons, one per army entry of the selected game, each wired to an
 * ArmySelectListener for its army name. The buttons are sized from the screen height and wrapped
 * to the scroll view's width. onCreate binds views, settles firstAppear, hands a
 * ChooseArmyRunnable to AppHelper.preloadIfEmpty and registers a ChooseArmyLayoutListener on the
 * button container; refreshLayout sets backgrounds and rebuilds the grid when a game is selected.
 * setupButtons and showChooseArmyTitle give the header two arrangements. For a lost list, onResume
 * forwards once to ChooseCategoryActivity, and onActivityResult closes this screen on a close-all
 * or return-to-menu reply.
 */
package com.alnedor.codexcommander;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.preference.PreferenceManager;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.LoadingScreen;

public class ChooseArmyActivity extends AppCompatActivity {

    ImageView backgroundView;
    RelativeLayout armyLayout;
    TextView armyTitle;
    ScrollView armyScrollView;
    LinearLayout armyButtonLayout;
    Button returnToMenuButton, cancelButton;
    TextView currentArmyTextView;
    LoadingScreen loadingScreen;
    /**
     * Boxed flag read from the "firstAppear" extra in onCreate; when true, onActivityResult acts
     * on child results and refreshLayout gives the return button the square back-button images.
     */
    Boolean firstAppear = false;
    /**
     * Starts true and is cleared in onCreate unless the intent carries lostList, so only a
     * lost-list launch can forward to ChooseCategoryActivity; onResume clears it after forwarding
     * so a later resume in this instance does not forward again.
     */
    boolean pendingLostList = true;



    @SuppressLint("RestrictedApi")
    public void populateArmyButtons() {

        // Every size below derives from the display height split into 68 units. With heightPixels
        // 1080: px_factor 15, buttonSize 315, buttonMargin 75 / 2 = 37, so each button takes 37 +
        // 315 + 37 = 389 px across.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int px_factor = metrics.heightPixels / 68;
        int buttonSize = (px_factor * 21);
        int buttonMargin = (px_factor*5) / 2;

        // getWidth is 0 until the scroll view has been through a layout pass, so this method only
        // sizes rows correctly after layout.
        int maxHorizSize = armyScrollView.getWidth();

        // The division is between ints, so the count is already whole before floor; an 1800 px
        // scroll view with 389 px slots fits 4. Ten armies then need ceil(10 / 4.0) = 3 rows, the
        // last holding 2.
        double buttonsPerRow = Math.floor(maxHorizSize / ((buttonMargin * 2)+buttonSize));
        int armyCount = AppHelper.getSelectedGame(this).getEntries().size();
        int rowsNeeded = (int) Math.ceil(armyCount / buttonsPerRow);
        int buttonCount = 0;

        // Clearing first lets refreshLayout call this repeatedly without stacking duplicate rows.
        armyButtonLayout.removeAllViews();

        for (int i=0; i < rowsNeeded; i++) {

            LinearLayout buttonRow = new LinearLayout(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            buttonRow.setLayoutParams(params);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);

            // buttonCount runs across rows and indexes the game's entries in order; the break
            // below ends the last, partial row once every entry has a button.
            for (int j=0; j < buttonsPerRow; j++) {


                String armyName = AppHelper.getSelectedGame(this).getEntries().get(buttonCount).getArmyName();
                LinearLayout buttonHolder = new LinearLayout(this);
                LinearLayout.LayoutParams holderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                buttonHolder.setLayoutParams(holderParams);
                AppCompatButton thisButton = new AppCompatButton(this);
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
                buttonParams.setMargins(buttonMargin,buttonMargin,buttonMargin,buttonMargin);
                thisButton.setLayoutParams(buttonParams);
                // One word per line, so "Space Marines" shows as two lines.
                thisButton.setText(armyName.replaceAll(" ","\n"));
                AppHelper.applyTextStyle(thisButton,16, this);
                thisButton.setEllipsize(TextUtils.TruncateAt.MIDDLE);

                // check for size, decrement if too large
                int spaceCount = 0;
                for (int k=0; k < armyName.length(); k++) {
                    if (armyName.charAt(k) == ' ') spaceCount++;
                }

                // Names with fewer than seven spaces start at size 16 and shrink one step at a
                // time until the measured width fits buttonSize less 10 px_factor units. With
                // px_factor 15 the name is measured at 3 times the text size and must come within
                // 315 - 150 = 165 px.
                if (spaceCount < 7) {
                    int textSize = 16;
                    while (AppHelper.measureTextWidth(armyName, (px_factor / 4) * textSize) > buttonSize - (px_factor * 10)) {
                        textSize--;
                        AppHelper.applyTextStyle(thisButton,textSize, this);
                    }
                } else {
                    // many words: let the button autosize its text
                    thisButton.setAutoSizeTextTypeUniformWithConfiguration(10,16,1,1);
                }
                int[] bgs = {R.drawable.new_army_choice_button, R.drawable.new_army_choice_button_onclick};
                AppHelper.setBackgroundBitmaps(thisButton,  bgs);
                // Padding of 2.5 px_factor units per side, truncated: 37 px when px_factor is 15.
                int pad = (int) (px_factor * 2.5);
                thisButton.setPadding(pad, pad, pad, pad);
                // The listener gets the army name as read from the entry, not the newline form
                // shown on the button.
                thisButton.setOnClickListener(new ArmySelectListener(this, armyName));
                buttonHolder.addView(thisButton);
                buttonRow.addView(buttonHolder);
                buttonCount++;

                if (buttonCount == armyCount) {
                    break;
                }
            }
            armyButtonLayout.addView(buttonRow);

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child results are ignored unless this screen was opened as firstAppear.
        if (firstAppear) {

            // Both codes come from AppHelper.getActivityId by name, so they match the request code
            // onResume passes to startActivityForResult.
            int activityId = AppHelper.getActivityId("ChooseCategoryActivity", this);

            int RESULT_CLOSE_ALL = AppHelper.getActivityId("RESULT_CLOSE_ALL", this);

            // A child's close-all result passes that same id up as this activity's result code,
            // and this activity closes too.
            if (resultCode == RESULT_CLOSE_ALL) {
                setResult(RESULT_CLOSE_ALL);
                finish();
            }


            else if (requestCode == activityId) {

                // A RESULT_OK reply carrying returnToMenu closes this screen as well; other
                // replies leave it open.
                if (resultCode == RESULT_OK) {
                    if (data.getBooleanExtra("returnToMenu", false)) {
                        finish();
                    }
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Orientation, title and fullscreen settings come before super.onCreate and
        // setContentView, since a window feature has to be requested before content is added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_army);

        AppHelper.installCrashHandler(this);

        armyLayout = findViewById(R.id.armyLayout);
        armyTitle = findViewById(R.id.armyTitle);
        AppHelper.applyTextStyle(armyTitle,24, this);

        armyScrollView = findViewById(R.id.armyScrollView);
        armyButtonLayout = findViewById(R.id.armyButtonLayout);
        returnToMenuButton = findViewById(R.id.returnToMenuButton);
        cancelButton = findViewById(R.id.cancelButton);
        currentArmyTextView = findViewById(R.id.currentArmyTextView);
        loadingScreen = findViewById(R.id.loadingScreen);
        backgroundView = findViewById(R.id.background);

        AppHelper.setBackgroundBitmaps(backgroundView, R.drawable.bg);

        // False when the extra is absent; the check below can still clear it.
        firstAppear = getIntent().getBooleanExtra("firstAppear", false);

        // if we're accessing built list from menu, firstAppear is false
        if (AppHelper.isPreservedList(this) && !getIntent().getBooleanExtra("lostList",false) && !getIntent().getBooleanExtra("newList", false)) {
            firstAppear = false;
        }

        // The loading screen view is handed to AppHelper.preloadIfEmpty together with the
        // runnable.
        AppHelper.preloadIfEmpty(loadingScreen, new ChooseArmyRunnable(this), this);

        ViewTreeObserver observer = armyButtonLayout.getViewTreeObserver();

        // A global layout listener fires after layout passes of this view tree, when the views
        // here have real sizes.
        observer.addOnGlobalLayoutListener(new ChooseArmyLayoutListener(this));

        if (!getIntent().getBooleanExtra("lostList", false)) {
            pendingLostList = false;
        }



    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        AppHelper.getActivityId("RESULT_CLOSE_ALL", this);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPrefs.edit();

        // Both conditions must hold: a lost-list launch and no forward yet in this instance. The
        // preference defaults to true and is written false before the child starts, so later
        // instances skip the forward as well.
        if (getIntent().getBooleanExtra("lostList", false) && pendingLostList) {
            boolean lostListChooseArmy = sharedPrefs.getBoolean("lostListChooseArmy", true);
            if (lostListChooseArmy) {
                Intent categoryIntent = new Intent(this, ChooseCategoryActivity.class);
                categoryIntent.putExtra("lostList", true);
                pendingLostList = false;
                editor.putBoolean("lostListChooseArmy", false);
                editor.apply();
                int activityId = AppHelper.getActivityId("ChooseCategoryActivity", this);
                // The request code is the ChooseCategoryActivity id that onActivityResult compares
                // against.
                startActivityForResult(categoryIntent, activityId);
            }
        }
    }

    public void setupButtons() {
        currentArmyTextView.setText("Current army: " + AppHelper.getSelectedArmy(this).getArmyName());
        AppHelper.applyTextStyle(currentArmyTextView,12, this);
        returnToMenuButton.setOnClickListener(new ExitClickListener(this));

        // Converts dp to px with rounding: at density 2.0, 50dp gives 100 px tall and 82dp gives
        // 164 px wide, room for the two-line "Exit\nbuilder" label.
        final float scale = getResources().getDisplayMetrics().density;
        int pixels = (int) (50 * scale + 0.5f);
        int pixels_wide = (int) (82 * scale + 0.5f);

        RelativeLayout.LayoutParams chooseArmyParams = new RelativeLayout.LayoutParams(pixels_wide, pixels);

        returnToMenuButton.setLayoutParams(chooseArmyParams);

        returnToMenuButton.setText("Exit\nbuilder");
        AppHelper.applyTextStyle(returnToMenuButton, 13, this);
        cancelButton.setOnClickListener(new ChooseArmyCancelListener(this));
        cancelButton.setText("Cancel");
        AppHelper.applyTextStyle(cancelButton, 14, this);

    }

    public void showChooseArmyTitle() {

        // INVISIBLE keeps the label's space in the layout, while GONE below removes the cancel
        // button from it.
        currentArmyTextView.setVisibility(View.INVISIBLE);
        // Swaps the click handler to ChooseArmyExitListener and makes the button a 50dp square.
        returnToMenuButton.setOnClickListener(new ChooseArmyExitListener(this));
        final float scale = getResources().getDisplayMetrics().density;
        int pixels = (int) (50 * scale + 0.5f);

        RelativeLayout.LayoutParams chooseArmyParams = new RelativeLayout.LayoutParams(pixels, pixels);

        returnToMenuButton.setLayoutParams(chooseArmyParams);

        armyTitle.setText("Choose army");
        cancelButton.setVisibility(View.GONE);
        cancelButton.setText("Cancel");
        AppHelper.applyTextStyle(cancelButton,14, this);

    }

    public void refreshLayout() {
        AppHelper.setBackgroundBitmaps(backgroundView, R.drawable.bg);

        // The cancel button gets the same images either way; only the return button differs.
        if (firstAppear) {
            AppHelper.setBackgroundBitmaps(cancelButton, new int[]{R.drawable.common_button1, R.drawable.common_button1_onclick});
            AppHelper.setBackgroundBitmaps(returnToMenuButton, new int[]{R.drawable.back_button_square, R.drawable.back_button_square_onclick});

        } else {
            AppHelper.setBackgroundBitmaps(cancelButton, new int[]{R.drawable.common_button1, R.drawable.common_button1_onclick});
            AppHelper.setBackgroundBitmaps(returnToMenuButton, new int[]{R.drawable.common_button1, R.drawable.common_button1_onclick});
        }

        // With no game selected the grid is left as it was, since populateArmyButtons reads the
        // game's entries.
        if (AppHelper.getSelectedGame(this) != null) {
            populateArmyButtons();
        }

    }
}
