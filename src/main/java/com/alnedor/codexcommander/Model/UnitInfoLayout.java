/*
 * Builds a panel for one unit: a title bar with delete, rename, copy and back buttons above a
 * scrolling list with one row per upgrade. The constructor builds the empty view tree; the caller
 * then assigns unit and calls populateUpgrades, which applies backgrounds and rebuilds the rows,
 * each a remove button plus a cost label. onUpgradeClick takes a pressed remove button, finds its
 * row's index, asks the unit to remove that upgrade and then drops or relabels the row.
 * updateTitle writes the unit name and total cost, shrinking the font until the text fits.
 */
package com.alnedor.codexcommander.Model;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnedor.codexcommander.R;

public class UnitInfoLayout extends RelativeLayout {
    /**
     * Child i is the row for unit.getUpgradesList().get(i); onUpgradeClick depends on that index
     * match, so rows must stay in list order.
     */
    LinearLayout upgradesContainer;
    /**
     * rosterButton comes from the caller and is only handed to unit.removeUpgrade; the other four
     * are created in buildLayout.
     */
    Button deleteButton, backButton, renameButton, rosterButton, copyButton;

    Activity activity;
    ScrollView upgradesScroll;
    TextView titleView;
    View.OnClickListener deleteListener, backListener, removeListener, copyListener, renameListener;


    /**
     * buildLayout() runs here, once the listener fields are assigned; set unit before calling
     * populateUpgrades() or updateTitle().
     */
    public UnitInfoLayout(Activity activity, View.OnClickListener deleteListener, View.OnClickListener backListener, View.OnClickListener removeListener, View.OnClickListener copyListener, View.OnClickListener renameListener, Button rosterButton){
        super(activity);

        this.activity = activity;
        this.rosterButton = rosterButton;
        this.deleteListener = deleteListener;
        this.backListener = backListener;
        this.removeListener = removeListener;
        this.copyListener = copyListener;
        this.renameListener = renameListener;
        buildLayout();

    }

    /**
     * Also dereferenced by onUpgradeClick, so it must be set before any remove button is pressed.
     */
    public UnitTextView unit;

    public void populateUpgrades(){
        float scale = getResources().getDisplayMetrics().density;

        AppHelper.setBackgroundBitmaps(deleteButton, new int[]{R.drawable.new_army_choice_button, R.drawable.new_army_choice_button_onclick});

        AppHelper.setBackgroundBitmaps(renameButton, new int[]{R.drawable.new_army_choice_button, R.drawable.new_army_choice_button_onclick});

        AppHelper.setBackgroundBitmaps(copyButton, new int[]{R.drawable.new_army_choice_button, R.drawable.new_army_choice_button_onclick});

        AppHelper.setBackgroundBitmaps(backButton, new int[]{R.drawable.back_button_square, R.drawable.back_button_square_onclick});
        AppHelper.setBackgroundBitmaps(this, R.drawable.unit_info_background);

        // Clearing first lets repeated calls rebuild the list instead of appending duplicate rows.
        upgradesContainer.removeAllViews();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each row is a twelfth of the screen height, e.g. 1920 px gives 160 px rows; the remove
        // button reuses it as its width, making it square.
        int height = displayMetrics.heightPixels / 12;

        updateTitle();

        for(int i=0; i<unit.getUpgradesList().size(); i++){
            final OptionView upgrade = unit.getUpgradesList().get(i);
            final LinearLayout optionView = new LinearLayout(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.setMargins(5,15,5,0);
            optionView.setLayoutParams(params);
            optionView.setOrientation(LinearLayout.HORIZONTAL);
            AppHelper.setBackgroundBitmaps(optionView, R.drawable.wargear_info_box_ontap);

            Button remove = new Button(activity);
            remove.setLayoutParams(new LinearLayout.LayoutParams(height, ViewGroup.LayoutParams.MATCH_PARENT));
            // Every row shares removeListener, so the listener has to find the row from the
            // clicked view, as onUpgradeClick does through getParent.
            remove.setOnClickListener(removeListener);
            AppHelper.setBackgroundBitmaps(remove, new int[]{R.drawable.remove_unit_button, R.drawable.remove_unit_button_onclick});
            optionView.addView(remove);

            final TextView optionText = new TextView(activity);
            optionText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            optionText.setGravity(Gravity.RIGHT);
            optionText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Abel-Regular.ttf"));
            optionText.setTextSize(14);
            optionText.setTextColor(Color.rgb(215, 215, 215));
            // Converts dp to px with rounding: at density 2.0 the left padding is (int)(50 × 2 +
            // 0.5) = 100 px.
            optionText.setPadding((int)(50 * scale + 0.5f),(int)(7 * scale + 0.5f),(int)(10 * scale + 0.5f),0);
            optionText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            String label;

            // Quantities above 1 show the multiplier and the total, e.g. quantity 3 at cost 10
            // shows x3 and 30; otherwise only the single cost appears.
            if(upgrade.getRosterQuantity() > 1){
                label = upgrade.getOptionName() + " x" +  upgrade.getRosterQuantity() + " - " + upgrade.getOptionCost() * upgrade.getRosterQuantity();
            }else{
                label = upgrade.getOptionName() + " - " + upgrade.getOptionCost();
            }
            optionText.setText(label);
            optionView.addView(optionText);

            upgradesContainer.addView(optionView);
        }

    }

    public void onUpgradeClick(View removeButton){
        // The button's parent is the row built in populateUpgrades, and that row's position in
        // upgradesContainer is the upgrade's list index.
        LinearLayout row = (LinearLayout) removeButton.getParent();
        int index = upgradesContainer.indexOfChild(row);
        int newLevel = unit.removeUpgrade(index, rosterButton);

        // A result of 0 is taken to mean the upgrade is gone, so the row is removed; any other
        // value relabels the row from the entry still at index.
        if(newLevel == 0) {
            upgradesContainer.removeViewAt(index);
        }else{
            OptionView upgrade = unit.getUpgradesList().get(index);
            String label;
            // Child 0 of a row is the remove button and child 1 is the label.
            TextView upgradeText = (TextView)row.getChildAt(1);

            if(upgrade.getRosterQuantity() == 1){
                label = upgrade.getOptionName() + " - " + upgrade.getOptionCost();
            }else{
                label = upgrade.getOptionName() + " x" +  upgrade.getRosterQuantity() + " - " + upgrade.getOptionCost() * upgrade.getRosterQuantity();
            }

            upgradeText.setText(label);
        }
        // Refreshed last so the title's total cost reflects the removal.
        updateTitle();
    }
    /**
     * Called from the constructor; a second call would add another title bar and scroll view
     * rather than replace them.
     */
    public void buildLayout(){
        float scale = getResources().getDisplayMetrics().density;

        RelativeLayout titleLayout = new RelativeLayout(activity);
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(50 * scale + 0.5f)));

        this.addView(titleLayout);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(60 * scale + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        deleteButton = new Button(activity);
        deleteButton.setLayoutParams(params);
        deleteButton.setOnClickListener(deleteListener);
        deleteButton.setText("Delete\nunit");
        AppHelper.applyTextStyle(deleteButton, 10, activity);
        titleLayout.addView(deleteButton);

        backButton = new Button(activity);
        params = new RelativeLayout.LayoutParams((int)(50 * scale + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        backButton.setLayoutParams(params);
        backButton.setOnClickListener(backListener);

        titleLayout.addView(backButton);

        renameButton = new Button(activity);
        params = new RelativeLayout.LayoutParams((int)(60 * scale + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The 50 dp right margin equals the back button's width, placing rename just left of it.
        params.setMargins(0,0, (int)(50 * scale + 0.5f),0);

        renameButton.setLayoutParams(params);
        renameButton.setOnClickListener(renameListener);
        renameButton.setText("Rename\nunit");
        AppHelper.applyTextStyle(renameButton, 9, activity);

        titleLayout.addView(renameButton);

        copyButton = new Button(activity);
        params = new RelativeLayout.LayoutParams((int)(50 * scale + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // 110 dp is back (50) plus rename (60), so copy sits left of both.
        params.setMargins(0,0,(int)(110 * scale + 0.5f),0);

        copyButton.setLayoutParams(params);
        copyButton.setOnClickListener(copyListener);
        copyButton.setText("Copy\nunit");
        AppHelper.applyTextStyle(copyButton, 10, activity);

        titleLayout.addView(copyButton);

        titleView = new TextView(activity);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The 160 dp right margin covers copy, rename and back (50 + 60 + 50), keeping the title
        // clear of them.
        params.setMargins((int)(55 * scale + 0.5f), 0, (int)(160 * scale + 0.5f),0);
        titleView.setPadding(30, 10, 20, 0);
        titleView.setLayoutParams(params);
        AppHelper.applyTextStyle(titleView,16, activity);

        titleLayout.addView(titleView);

        upgradesScroll = new ScrollView(activity);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // A 70 dp top margin starts the list below the 50 dp title bar with a 20 dp gap.
        params.setMargins(0, (int)(70 * scale + 0.5f),0,0);
        upgradesScroll.setLayoutParams(params);
        this.addView(upgradesScroll);

        upgradesContainer = new LinearLayout(activity);
        // WRAP_CONTENT height lets the container grow past the screen so the ScrollView can scroll
        // it.
        upgradesContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        upgradesContainer.setOrientation(LinearLayout.VERTICAL);
        upgradesScroll.addView(upgradesContainer);

    }
    public void updateTitle(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float scale = getResources().getDisplayMetrics().density;

        // The regex strips a ".0" not followed by another digit from the cost suffix only, e.g. "
        // - 120.0" becomes " - 120" while " - 120.5" is kept; the unit name is untouched.
        String title = unit.getUnitName() + (" - " + unit.getTotalUnitCost()).replaceAll("\\.0(?!\\d)", "");

        int size = 16;
        AppHelper.applyTextStyle(titleView, size ,activity);

        TextPaint paint = new TextPaint();
        // The paint measures at size in raw pixels, while the limit is 175 dp converted to pixels,
        // e.g. 350 px at density 2.0.
        paint.setTextSize(size);

        // Shrink the title text until it fits the available width
        while(paint.measureText(title) > 175 * scale) {
            size--;
            paint.setTextSize(size);
            // Each step restyles the view at the new size, so the loop ends at the first size from
            // 16 downward whose measured title fits.
            AppHelper.applyTextStyle(titleView, size, activity);
        }
        titleView.setText(title);
    }
}
