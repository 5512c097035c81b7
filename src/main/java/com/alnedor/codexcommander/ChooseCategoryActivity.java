/*
 * Shows a grid of buttons, one per non-null category of the selected army, each labelled with the
 * number of that army's units in the category and wired to a CategoryClickListener. The grid is
 * rebuilt on every onStart and again from refreshLayout, which also picks button backgrounds by
 * firstAppear. onCreate binds views, hands a ReloadCategoryRunnable to AppHelper.preloadIfEmpty
 * and registers a CategoryLayoutListener; setupButtons and collapseHeader give the header two
 * arrangements. A lost-list launch forwards once to BuilderActivity from onResume.
 * onActivityResult relays close-all and return-to-menu replies to its own caller, or records a
 * returned army name.
 */
package com.alnedor.codexcommander;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.crashlytics.android.Crashlytics;
import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.LoadingScreen;
import com.alnedor.codexcommander.Model.UnitInfo;

import java.util.HashMap;

public class ChooseCategoryActivity extends AppCompatActivity {

    RelativeLayout categoryLayout;
    TextView categoryTitle;
    ScrollView categoryScrollView;
     LinearLayout categoryButtonLayout;
    Button chooseArmyButton, printListButton;
     Button cancelButton;
    ImageView backgroundView;
    /**
     * Set from the "armyName" extra of an OK reply from ChooseArmyActivity or BuilderActivity.
     */
    String armyName = "";
    TextView currentCategoryTextView;
    /**
     * Read from the "firstAppear" extra and cleared for a preserved list opened without lostList
     * or newList; refreshLayout picks button images by it.
     */
    Boolean firstAppear = false;
    /**
     * Starts true and stays true only for a lost-list launch; onResume clears it when it forwards
     * to BuilderActivity.
     */
    boolean pendingLostList = true;
    /**
     * Holds this activity for the applyTextStyle calls in setupButtons and collapseHeader.
     */
    Context context;

    LoadingScreen loadingScreen;



    @SuppressLint("RestrictedApi")
    public void populateCategoryButtons() {
        // Cleared first because onStart and refreshLayout both rebuild the grid.
        categoryButtonLayout.removeAllViews();
        // These Crashlytics keys record which value was null before the lines below read it, so a
        // later report shows which one was missing.
        if (AppHelper.getSelectedArmy(this)==null) {
            Crashlytics.setBool("selectedArmyNull",true);
        }

        if (AppHelper.getSelectedArmy(this).getCategories() == null) {
            Crashlytics.setBool("selectedArmyCategoriesNull",true);
        }


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int px_factor = metrics.heightPixels / 68;
        int buttonSize = (px_factor * 21);
        int buttonMargin = (px_factor*5) / 2;
        final float scale = getResources().getDisplayMetrics().density;

        // leave 20dp of horizontal margin
        int offset = (int) (20 * scale + 0.5f);

        // The row width comes from the full display width rather than a laid-out view, so it is
        // known before layout. At 1920x1080 with density 3.0: offset 60, maxHorizSize 1860,
        // px_factor 15, each slot 389 px, so 4 buttons per row.
        int maxHorizSize = metrics.widthPixels - offset;

        // Integer division makes the count whole; 14 categories at 4 per row need ceil(14 / 4.0) =
        // 4 rows.
        double buttonsPerRow = Math.floor(maxHorizSize / ((buttonMargin * 2)+buttonSize));
        int categoryCount = AppHelper.getSelectedArmy(this).getCategories().size();
        int rowsNeeded = (int) Math.ceil(categoryCount / buttonsPerRow);
        int buttonCount = 0;

        // Counts the army's units per category name: three units in "Troops" map "Troops" to 3. A
        // unit whose category is null skips the lookup and stores 1 under the null key each time,
        // which HashMap permits; the catch path also stores 1.
        HashMap<String,Integer> modelTypeCounts = new HashMap<>();

        for (UnitInfo unit : AppHelper.getSelectedArmy(this).getUnits()) {
            try {
                int typeCount = 0;
                if (unit.getUnitCategory()!= null && modelTypeCounts.get(unit.getUnitCategory()) != null) {
                    typeCount = modelTypeCounts.get(unit.getUnitCategory());
                }
                typeCount++;
                modelTypeCounts.put(unit.getUnitCategory(), typeCount);
            } catch (Exception e) {
                Integer typeCount = 1;
                modelTypeCounts.put(unit.getUnitCategory(), typeCount);
            }
        }

        for (int i=0; i < rowsNeeded; i++) {

            LinearLayout buttonRow = new LinearLayout(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            buttonRow.setLayoutParams(params);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);

            // buttonCount indexes the category list across all rows and also counts skipped null
            // entries, so the break fires when the list is exhausted; a skipped entry leaves its
            // row one button short.
            for (int j=0; j < buttonsPerRow; j++) {
                if (AppHelper.getSelectedArmy(this).getCategories().get(buttonCount)==null) {
                    Crashlytics.setBool("selectedArmyButtonCountCategoryNull",true);
                }
                String categoryName = AppHelper.getSelectedArmy(this).getCategories().get(buttonCount);

                // A null name gets no button. buttonCount still moves past it.
                if (categoryName ==null) {
                    if (++buttonCount == categoryCount) break;
                    continue;
                }

                // Categories with no units keep a count of 0 and still get a button.
                int modelCount=0;

                try {
                    if (modelTypeCounts.get(categoryName) != null) {
                        modelCount = modelTypeCounts.get(categoryName);
                    }
                } catch (Exception ignored) {

                }

                    LinearLayout buttonHolder = new LinearLayout(this);
                    LinearLayout.LayoutParams holderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    buttonHolder.setLayoutParams(holderParams);
                    AppCompatButton thisButton = new AppCompatButton(this);
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
                    buttonParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
                    thisButton.setLayoutParams(buttonParams);
                    // "Heavy Support" with 3 units reads "Heavy", "Support", "[3]" on three lines.
                    thisButton.setText(categoryName.replaceAll(" ", "\n") + "\n[" + modelCount + "]");
                    AppHelper.applyTextStyle(thisButton, 16, this);
                    thisButton.setEllipsize(TextUtils.TruncateAt.MIDDLE);

                    // check for size, decrement if too large
                    int spaceCount = 0;
                    for (int k = 0; k < categoryName.length(); k++) {
                        if (categoryName.charAt(k) == ' ') spaceCount++;
                    }

                    // The fit loop measures only the category name, not the bracketed count,
                    // against buttonSize minus 10 px_factor units. With px_factor 15 the name is
                    // measured at 3 times the text size and must fit in 165 px.
                    if (spaceCount < 7) {
                        int textSize = 16;
                        while (AppHelper.measureTextWidth(categoryName, (px_factor / 4) * textSize) > buttonSize - (px_factor * 10)) {
                            textSize--;
                            AppHelper.applyTextStyle(thisButton, textSize, this);
                        }
                    } else {
                        // many words: let the button autosize its text
                        thisButton.setAutoSizeTextTypeUniformWithConfiguration(10, 16, 1, 1);
                    }
                    int pad = (int) (px_factor * 2.5);
                    thisButton.setPadding(pad, pad, pad, pad);

                    int[] bgs = {R.drawable.new_army_choice_button, R.drawable.new_army_choice_button_onclick};
                    AppHelper.setBackgroundBitmaps(thisButton, bgs);
                    // The listener receives the plain category name, not the displayed label.
                    thisButton.setOnClickListener(new CategoryClickListener(this, categoryName));
                    buttonHolder.addView(thisButton);
                    buttonRow.addView(buttonHolder);
                    buttonCount++;

                    if (buttonCount == categoryCount) {
                        break;
                    }
                }

            categoryButtonLayout.addView(buttonRow);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child's close-all result passes that same id up as this activity's result code, and
        // this activity closes too.
        int RESULT_CLOSE_ALL = AppHelper.getActivityId("RESULT_CLOSE_ALL", this);
        if (resultCode == RESULT_CLOSE_ALL) {
            setResult(RESULT_CLOSE_ALL);
            finish();
        }
        else if (resultCode == RESULT_OK) {

            int chooseArmyId = AppHelper.getActivityId("ChooseArmyActivity", this);
            int builderId = AppHelper.getActivityId("BuilderActivity", this);
            if (requestCode == chooseArmyId || requestCode == builderId) {
                if (data.getBooleanExtra("returnToMenu", false)) {
                    Intent exitIntent = new Intent();
                    exitIntent.putExtra("returnToMenu", true);
                    setResult(RESULT_OK, exitIntent);
                    finish();
                    return;
                }
                // The field changes only when the extra is present, so a reply without one keeps
                // the previous value.
                if (data.getStringExtra("armyName") != null) {
                    armyName = data.getStringExtra("armyName");
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_category);
        AppHelper.installCrashHandler(this);

        context = this;

        categoryLayout = findViewById(R.id.categoryLayout);
        categoryTitle = findViewById(R.id.categoryTitle);
        AppHelper.applyTextStyle(categoryTitle,24, this);
        categoryScrollView = findViewById(R.id.categoryScrollView);
        categoryButtonLayout = findViewById(R.id.categoryButtonLayout);
        chooseArmyButton = findViewById(R.id.chooseArmyButton);
        printListButton = findViewById(R.id.printListButton);
        cancelButton = findViewById(R.id.cancelButton);
        currentCategoryTextView = findViewById(R.id.currentCategoryTextView);
        loadingScreen = findViewById(R.id.loadingScreen);
        backgroundView = findViewById(R.id.background);


        firstAppear = getIntent().getBooleanExtra("firstAppear", false);

        // if we're accessing built list from menu, firstAppear is false
        if (AppHelper.isPreservedList(this) && !getIntent().getBooleanExtra("lostList",false) && !getIntent().getBooleanExtra("newList", false)) {
            firstAppear = false;
        }


        // The loading screen view is handed to AppHelper.preloadIfEmpty along with the runnable.
        AppHelper.preloadIfEmpty(loadingScreen, new ReloadCategoryRunnable(this), this);

        ViewTreeObserver observer = categoryButtonLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new CategoryLayoutListener(this));

        if (!getIntent().getBooleanExtra("lostList", false)) {
            pendingLostList = false;
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        AppHelper.getActivityId("RESULT_CLOSE_ALL", this);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPrefs.edit();

        // Forwards a lost list to BuilderActivity once. pendingLostList stops repeats in this
        // instance, and the lostListChooseCategory preference, written false before the launch,
        // stops them in later ones. The request code is the BuilderActivity id that
        // onActivityResult checks.
        if (getIntent().getBooleanExtra("lostList", false) && pendingLostList) {
            boolean lostListChooseCategory = sharedPrefs.getBoolean("lostListChooseCategory", true);
            if (lostListChooseCategory) {
                Intent browseIntent = new Intent(this, BuilderActivity.class);
                browseIntent.putExtra("lostList", true);
                pendingLostList = false;
                editor.putBoolean("lostListChooseCategory", false);
                editor.apply();
                int activityId = AppHelper.getActivityId("BuilderActivity", this);
                startActivityForResult(browseIntent, activityId);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilds the grid each time the screen becomes visible, so returning from a child screen
        // redraws it from the current selected army.
        populateCategoryButtons();
    }
    public void setupButtons() {
        currentCategoryTextView.setText("Current category: " + AppHelper.getSelectedCategory(this));
        AppHelper.applyTextStyle(currentCategoryTextView,12, this);
        chooseArmyButton.setOnClickListener(new ChooseArmyListener(this));
        chooseArmyButton.setText("Army selection");
        AppHelper.applyTextStyle(chooseArmyButton,11, context);
        cancelButton.setOnClickListener(new ConfirmCategoryListener(this));
        cancelButton.setText("cancel");
        AppHelper.applyTextStyle(cancelButton, 14, context);
        printListButton.setText("print/save list");
        AppHelper.applyTextStyle(printListButton, 11, context);


    }

    /**
     * Hides the category label and cancel button, clears the army button's text and swaps its
     * handler to ChooseCategoryBackListener. The new sizes come from chooseArmyButton's last
     * layout pass: getWidth and getHeight keep those values until the next pass, so it becomes a
     * square of its old height. printListButton takes its old width and height, pinned to the top
     * end; before any layout both sizes are 0.
     */
    public void collapseHeader() {
        currentCategoryTextView.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.GONE);
        chooseArmyButton.setOnClickListener(new ChooseCategoryBackListener(this));
        chooseArmyButton.setText("");
        RelativeLayout.LayoutParams armyParams = new RelativeLayout.LayoutParams(chooseArmyButton.getHeight(),chooseArmyButton.getHeight());
        chooseArmyButton.setLayoutParams(armyParams);
        RelativeLayout.LayoutParams printParams = new RelativeLayout.LayoutParams(chooseArmyButton.getWidth(), chooseArmyButton.getHeight());
        printParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        printParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        printListButton.setLayoutParams(printParams);
        AppHelper.applyTextStyle(printListButton,11, context);
        printListButton.setText("print/save list");
    }

    public void refreshLayout() {

        AppHelper.setBackgroundBitmaps(backgroundView, R.drawable.bg);
        // When firstAppear, cancel and army buttons use the square back-button images; otherwise
        // all three use the common button images.
        if (firstAppear) {
            AppHelper.setBackgroundBitmaps(cancelButton, new int[]{R.drawable.back_button_square, R.drawable.back_button_square_onclick});
            AppHelper.setBackgroundBitmaps(chooseArmyButton, new int[]{R.drawable.back_button_square, R.drawable.back_button_square_onclick});
            AppHelper.setBackgroundBitmaps(printListButton, new int[]{R.drawable.common_button1, R.drawable.common_button1_onclick});

        } else {
            AppHelper.setBackgroundBitmaps(chooseArmyButton, new int[]{R.drawable.common_button1, R.drawable.common_button1_onclick});
            AppHelper.setBackgroundBitmaps(cancelButton, new int[]{R.drawable.common_button1, R.drawable.common_button1_onclick});
            AppHelper.setBackgroundBitmaps(printListButton, new int[]{R.drawable.common_button1, R.drawable.common_button1_onclick});
        }
        populateCategoryButtons();
    }


}
