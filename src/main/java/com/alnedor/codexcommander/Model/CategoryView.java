/*
 * A collapsible section header for a list. buildViews creates a header row, sized from the screen,
 * that holds a tappable chevron box and a name label; toggleCollapse then hides or shows any
 * children added after that row. addCount keeps a running integer total in the label and passes
 * each amount to the shared action button through AppHelper. Neither constructor creates views:
 * nothing shows until buildViews runs, and addCount needs it to have run because it writes to
 * nameLabel. duplicate and getSaveCategory both return fresh, unbuilt copies, but they carry over
 * different flags.
 */
package com.alnedor.codexcommander.Model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedor.codexcommander.R;

public class CategoryView extends LinearLayout {

    private String categoryName;
    private Context context;

    Button actionButton;
    public LinearLayout collapseButton;

    public TextView nameLabel;
    public View.OnTouchListener  touchListener;
    public  View.OnLongClickListener longClickListener;
    public int count = 0;

    /**
     * Only built gets an explicit value here: locked and active start false by Java default, and
     * built turns true once buildViews runs.
     */
    public boolean locked, active, built = false;
    public ImageView chevron;
    public boolean expanded = true;
    /**
     * Copies the name, listeners, button and the active, locked and expanded flags from source. It
     * also takes source's stored context for later view creation; the argument is only passed to
     * super. count starts at 0, built stays false and no child views are copied, so buildViews
     * must run again.
     */
    public CategoryView(Context context, CategoryView source){
        super(context);
        this.context = source.context;
        this.categoryName = source.categoryName;
        this.touchListener = source.touchListener;
        this.longClickListener = source.longClickListener;
        this.active = source.active;
        this.locked = source.locked;
        this.expanded = source.expanded;
        actionButton = source.actionButton;

    }


    /**
     * Stores state only and leaves active false; buildViews must follow before this view shows
     * anything.
     */
    public CategoryView(Context context, String categoryName, View.OnTouchListener touchListener, View.OnLongClickListener longClickListener, Button actionButton) {
        super(context);
        this.context = context;
        this.actionButton = actionButton;
        this.categoryName = categoryName;
        this.touchListener = touchListener;
        this.longClickListener = longClickListener;
        this.active = false;


    }

    /**
     * The context must be an Activity, since both casts below need its window manager to read the
     * display size.
     */
    public void buildViews() {

        built = true;

        Point size = new Point();
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getSize(size);



        // This is a tenth of screen height less two sixty-eighths, with integer division at each
        // step: a 1920 px tall screen gives 192 - 28*2 = 136.
        int rowHeight =  (metrics.heightPixels/10)-((metrics.heightPixels/68)*2);
        int totalWidth =  size.x;
        double totalWidthDouble = totalWidth;
        // This is 27 percent of screen width, truncated: 1080 px gives 291, so the paddings below
        // come to 291/45 = 6 and 291/30 = 9.
        int offset = (int)(totalWidthDouble *0.27);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 136 px row gives a spacing of 19, so the bottom margin is 38.
        int spacing = rowHeight /7;
        layoutParams.setMargins(0,0,0,spacing*2);
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
        LinearLayout horizontalLayout = new LinearLayout(context);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams horizontalLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
        horizontalLayoutParams.setMargins(0,0,spacing,0);
        horizontalLayout.setLayoutParams(horizontalLayoutParams);

        AppHelper.setBackgroundBitmaps(horizontalLayout, R.drawable.chosen_troop_type_display);


        // The header row must stay child 0, because toggleCollapse only hides or shows children
        // after index 0.
        addView(horizontalLayout);

        collapseButton  = new LinearLayout(context);
        LayoutParams collapseButtonLayoutParams = new LayoutParams(rowHeight, LayoutParams.MATCH_PARENT);
        collapseButton.setLayoutParams(collapseButtonLayoutParams);
        // The chevron box forwards touches and long clicks to the listeners given at construction.
        collapseButton.setOnTouchListener(touchListener);
        collapseButton.setOnLongClickListener(longClickListener);
        collapseButton.setPadding(offset/45,spacing,0,0);


        collapseButton.setTag("categoryCollapseButton");


        horizontalLayout.addView(collapseButton);
        chevron = new ImageView(context);
        // The chevron is a square 80 percent of row height, for example 108 px for a 136 px row.
        int chevronSize = (int)(rowHeight*0.8);
        LayoutParams chevronParams = new LayoutParams(chevronSize, chevronSize);
        chevron.setLayoutParams(chevronParams);
        collapseButton.addView(chevron);


        AppHelper.setBackgroundBitmaps(chevron, R.drawable.collapsed_chevron);



        nameLabel = new TextView(context);

        nameLabel.setText(categoryName);
        nameLabel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        AppHelper.applyTextStyle(nameLabel, 13, context);



        nameLabel.setPadding(offset/30,spacing,offset/45,0);
        nameLabel.setSingleLine();

        // Long names stay on one line, keeping both ends and replacing the middle with an
        // ellipsis.
        nameLabel.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        horizontalLayout.addView(nameLabel);

    }



    /**
     * Adds the amount and truncates toward zero: count 10 plus 2.5 gives 12, and count 10 plus
     * -2.5 gives 7. The label then reads name, dash, count, and the untruncated amount goes to
     * AppHelper along with the action button.
     */
    public void addCount(double  pointsToAdd){
        count = (int)(count + pointsToAdd);
        nameLabel.setText(categoryName + " - " + count);
        AppHelper.addPointsToButton(pointsToAdd, context, actionButton);

    }



    /**
     * Unlike getSaveCategory, this resets active to false, expanded to true and count to 0.
     */
    public CategoryView duplicate(){
        return new CategoryView(context, categoryName, touchListener, longClickListener, actionButton);
    }

    /**
     * Flips the visibility of every child after the header row and swaps the chevron image, so two
     * calls restore the earlier state. It needs buildViews to have run, because chevron is created
     * there.
     */
    public void toggleCollapse() {
        if (expanded) {
            for (int i = 0; i < getChildCount(); i++) {
                if (i > 0) {
                    getChildAt(i).setVisibility(GONE);
                }
            }
            expanded = false;

            AppHelper.setBackgroundBitmaps(chevron, R.drawable.uncollapsed_chevron);

        } else {
            for (int i = 0; i < getChildCount(); i++) {
                if (i > 0) {
                    getChildAt(i).setVisibility(VISIBLE);
                }
            }
            expanded = true;

            AppHelper.setBackgroundBitmaps(chevron, R.drawable.collapsed_chevron);

        }
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * The copy keeps active, locked and expanded, but not count or any views.
     */
    public CategoryView getSaveCategory() {
        return new CategoryView(context, this);
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
