/*
 * Provides the button that collapses or expands every unit row at once: a chevron image with a
 * small white spinner stacked over it. showProgressAndToggle shows the spinner and posts
 * ShowProgressRunnable, which calls toggleAllUnits and then posts HideProgressRunnable to hide the
 * spinner again. toggleAllUnits reads and flips a stored "any units collapsed" flag through
 * AppHelper and toggles each affected row via UnitListLayout. updateChevron then picks the chevron
 * image from that same flag.
 */
package com.alnedor.codexcommander.Model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alnedor.codexcommander.R;

import java.util.ArrayList;

public class CollapseAllLayout extends FrameLayout {

    private ImageView chevron;
    public ProgressBar progressBar;
    public Activity activity;

    /**
     * The 100 ms delay lets the spinner appear before the toggling work runs on the same thread.
     */
    public static void showProgressAndToggle(ArrayList<UnitView> units, UnitListLayout listLayout, CollapseAllLayout collapseView, Activity activity) {
        collapseView.progressBar.setVisibility(VISIBLE);
        new Handler().postDelayed(new ShowProgressRunnable(units, listLayout, collapseView, activity), 100);
    }

    public CollapseAllLayout(Activity activity) {
        super(activity);

        this.activity = activity;
        this.chevron = new ImageView(activity);
        this.chevron.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(chevron);

        this.progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleSmall);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // The inset is a tenth of the screen height divided by 12, using integer division; e.g. a
        // 1920-pixel tall display gives 192 / 12 = 16 pixels on every side.
        int margin = (size.y / 10) / 12;
        params.setMargins(margin, margin, margin, margin);
        progressBar.setLayoutParams(params);
        progressBar.setPadding(margin, margin, margin, margin);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(GONE);
        this.addView(progressBar);
    }

    public static void toggleAllUnits(ArrayList<UnitView> units, UnitListLayout listLayout, CollapseAllLayout collapseView, Context context) {
        // In either branch only rows with at least one option are toggled, so rows without options
        // are left untouched.
        if (AppHelper.isAnyUnitsCollapsed(context)) {
            //Uncollapse all
            for (UnitView unit : units) {
                if (unit.expanded && unit.unactivatedOptions.size() > 0) {
                    listLayout.toggleUnit(unit, context);
                }
            }
            AppHelper.setAnyUnitsCollapsed(context, false);
            AppHelper.setBackgroundBitmaps(collapseView, R.drawable.collapse_all_chevron_button_uncollapsed);
        }
        else if (!AppHelper.isAnyUnitsCollapsed(context)){
            for (UnitView unit : units) {
                if (!unit.expanded && unit.unactivatedOptions.size() > 0) {
                    listLayout.toggleUnit(unit, context);
                }
            }
            AppHelper.setAnyUnitsCollapsed(context, true);
            AppHelper.setBackgroundBitmaps(collapseView, R.drawable.collapse_all_chevron_button_collapsed);
        }
        // Runs after the flag and the view's own background are written, so the chevron image
        // matches the new state.
        collapseView.updateChevron();
    }

    public void updateChevron() {
        if (AppHelper.isAnyUnitsCollapsed(this.activity)) {
            AppHelper.setBackgroundBitmaps(chevron, R.drawable.collapse_all_chevron_button_collapsed);
        }
        else {
            AppHelper.setBackgroundBitmaps(chevron, R.drawable.collapse_all_chevron_button_uncollapsed);
        }
    }
}
