/*
 * Shows the units of one category of the selected army as a flat column of rows: the category
 * header, then one UnitView per unit, or a notice when the category is empty. Expanding a unit
 * inserts its option and equipment rows as siblings directly below it, and expanding an equipment
 * row inserts its sub-options below that row. The child list thus mirrors the open parts of the
 * tree, and collapsing removes exactly that many following children. updateCollapseState keeps
 * AppHelper's collapse flag and the collapse button's image in step with the units' expanded
 * flags.
 */
package com.alnedor.codexcommander.Model;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedor.codexcommander.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class UnitListLayout extends LinearLayout {
    Activity activity;
    public ArmyEntry dataSource;
    public LinearLayout categoryHeader;
    public CollapseAllLayout collapseButton;
    public OnLongClickListener longClickListener;
    public TextView categoryLabel;
    public OnTouchListener touchListener;
    public OnDragListener dragListener;
    public String currentCategory;
    /**
     * UnitViews of the current category, rebuilt by each showCategory.
     */
    public ArrayList<UnitLayoutBase> units;
    /**
     * Handed to UnitView.populateOptions the first time a unit is expanded.
     */
    public HashMap<String, ArrayList<OptionItem>> optionsByUnit;
    public ArrayList<UnitInfo> armyUnits;

    /**
     * Only stores the activity; every other field stays null until init.
     */
    public UnitListLayout(Activity context) {
        super(context);
        this.activity = context;
    }

    /**
     * Must run before any other method. With no saved selection, the first entry of getCategories()
     * is shown, which throws on an empty list.
     */
    public void init(OnLongClickListener longClickListener, OnTouchListener onTouchListener, OnDragListener dragListener, CollapseAllLayout collapseAllLayout, TextView categoryLabel, LinearLayout categoryHeader) {
        dataSource = AppHelper.getSelectedArmy(activity);
        this.categoryHeader = categoryHeader;
        this.collapseButton = collapseAllLayout;
        this.categoryLabel = categoryLabel;
        this.longClickListener = longClickListener;
        this.touchListener = onTouchListener;
        this.dragListener = dragListener;
        units = new ArrayList<>();
        // Fetched once here; refreshData fetches them again.
        optionsByUnit = dataSource.getOptionsByUnit();
        armyUnits = dataSource.getUnits();
        String unitCategory;
        if (AppHelper.getSelectedCategory(activity) != null) {
            unitCategory = AppHelper.getSelectedCategory(activity);
        } else {
            unitCategory = dataSource.getCategories().get(0);
        }
        showCategory(unitCategory);
    }

    /**
     * Loads the equipment's options on first use. Rows are inserted or removed only when the
     * equipment row is currently a child here; otherwise the options may load but the expanded
     * flag stays as it was.
     */
    public void toggleSubOptions(EquipmentView equipmentView) {
        if (equipmentView.getOptions().size() == 0)
            equipmentView.loadOptions();
        EquipmentView targetView = null;
        int targetIndex = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof UnitLayoutBase) {
                UnitLayoutBase child = (UnitLayoutBase) getChildAt(i);
                // Matches by equals; if several children match, the last one's index is used.
                if (child.equals(equipmentView)) {
                    targetView = (EquipmentView) child;
                    targetIndex = i;
                }
            }
        }
        if (targetView != null) {
            int childCount = equipmentView.getOptions().size();
            if (equipmentView.expanded) {
                // Collapsing removes as many children after the row as it has options, which must
                // be the ones inserted on expand.
                while (childCount > 0) {
                    removeViewAt(targetIndex + 1);
                    childCount--;
                }
                equipmentView.expanded = false;
                AppHelper.setBackgroundBitmaps(equipmentView.chevronView,  R.drawable.uncollapsed_chevron);
            } else {
                // Options are inserted from last to first at the same index, so with A, B, C the
                // rows below read C, then B C, then A B C.
                while (childCount > 0) {
                    LinearLayout view = equipmentView.getOptions().get(childCount-1);
                        view.setOnTouchListener(touchListener);
                        view.setOnDragListener(dragListener);
                        view.setOnLongClickListener(longClickListener);
                        addView(view, targetIndex + 1);
                    childCount--;
                }
                equipmentView.expanded = true;
                AppHelper.setBackgroundBitmaps(equipmentView.chevronView, R.drawable.collapsed_chevron);
            }


        }
    }

    public void toggleUnit(UnitView unitView, Context context) {
        // A unit with no unactivated options is never expanded or collapsed, but the collapse
        // state is still refreshed below.
        if (unitView.unactivatedOptions.size() > 0) {
            if (unitView.getOptions().size() == 0)
                unitView.populateOptions(optionsByUnit);
            UnitView targetView = null;
            int targetIndex = 0;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof UnitLayoutBase) {
                    UnitLayoutBase child = (UnitLayoutBase) getChildAt(i);
                    if (child.equals(unitView)) {
                        targetView = (UnitView) child;
                        targetIndex = i;
                    }
                }
            }
            if (targetView != null) {
                int childCount;
                childCount = 0;
                // Counts the rows the unit occupies below itself: one per option or equipment row,
                // plus the sub-options of each expanded equipment. Two options and an expanded
                // equipment with three sub-options give 1 + 1 + 1 + 3 = 6.
                for (UnitLayoutBase option : unitView.getOptions()) {
                    if (option instanceof OptionView) {
                        childCount++;
                    } else if (option instanceof EquipmentView) {
                        childCount++;
                        if (((EquipmentView) option).expanded) {
                            childCount += ((EquipmentView) option).getOptions().size();
                        }
                    }
                }


                if (unitView.expanded
                ) {
                    while (childCount > 0) {
                        removeViewAt(targetIndex + 1);
                        childCount--;
                    }
                    unitView.expanded = false;
                    AppHelper.setBackgroundBitmaps(unitView.chevron, R.drawable.uncollapsed_chevron);
                } else {
                    // The reversed copy is inserted at one index, so the options end in their
                    // original order. An expanded equipment's sub-options are inserted in order
                    // before it, so they land below its row.
                    ArrayList<UnitLayoutBase> copyOfOptions = new ArrayList<>(unitView.getOptions());
                    Collections.reverse(copyOfOptions);
                    for (UnitLayoutBase option : copyOfOptions) {
                        if (option instanceof OptionView) {
                            option.setOnTouchListener(touchListener);
                            option.setOnDragListener(dragListener);
                            option.setOnLongClickListener(longClickListener);
                        } else if ((option instanceof EquipmentView)) {
                                // Equipment rows get touch and long-click listeners but no drag
                                // listener, unlike option rows.
                                option.setOnTouchListener(touchListener);
                                option.setOnLongClickListener(longClickListener);
                                if (((EquipmentView) option).expanded) {
                                    for (OptionView subOption : ((EquipmentView) option).getOptions()) {
                                        subOption.setOnTouchListener(touchListener);
                                        subOption.setOnDragListener(dragListener);
                                        subOption.setOnLongClickListener(longClickListener);
                                        // With sub-options S0 and S1, they take the two slots
                                        // after the unit row, and the equipment row inserted next
                                        // at the same index pushes them below it.
                                        addView(subOption, targetIndex + 1 + ((EquipmentView) option).getOptions().indexOf(subOption));
                                    }
                                }
                        }

                            addView(option, targetIndex + 1);


                    }
                    unitView.expanded = true;
                    // updateCollapseState below then recomputes this flag from all unit rows.
                    AppHelper.setAnyUnitsCollapsed(context, true);
                    AppHelper.setBackgroundBitmaps(unitView.chevron, R.drawable.collapsed_chevron);

                }
            }
        }
            // Runs on every call, including when nothing was toggled, so the collapse button
            // matches the rows.
            updateCollapseState();
    }

    /**
     * Passes true to setAnyUnitsCollapsed and shows the collapsed chevron when at least one
     * UnitView child is expanded; otherwise it passes false and shows the other chevron. Only
     * UnitView children count, not expanded equipment rows.
     */
    public void updateCollapseState() {
        boolean anyExpanded = false;
        for (int i=0; i<getChildCount(); i++){
            if(getChildAt(i) instanceof UnitView) {
                if (((UnitView) getChildAt(i)).expanded) {
                    anyExpanded = true;
                }
            }
        }
        if (anyExpanded){
            AppHelper.setAnyUnitsCollapsed(activity, true);
            AppHelper.setBackgroundBitmaps(collapseButton, R.drawable.collapse_all_chevron_button_collapsed);
        }else{
            AppHelper.setAnyUnitsCollapsed(activity, false);
            AppHelper.setBackgroundBitmaps(collapseButton, R.drawable.collapse_all_chevron_button_uncollapsed);
        }


    }

    public void showCategory(String selectedCategory) {
        currentCategory = selectedCategory;
        units = new ArrayList<>();
        AppHelper.setAnyUnitsCollapsed(activity, false);
        // removeAllViews detaches the reused header, so adding it again below does not fail for
        // the view already having a parent.
        this.removeAllViews();
        System.gc();

        addView(categoryHeader);
        // The label is taken from the header's second child, not from the categoryLabel field; the
        // header's first child must be a CollapseAllLayout.
        TextView categoryLabel = (TextView) categoryHeader.getChildAt(1);
        categoryLabel.setText("Current category: " + currentCategory);
        {

            for (UnitInfo unit : armyUnits) {
                // A unit whose category check or view building throws, for example one with a null
                // category, is skipped without notice.
                try {
                    if (unit.getUnitCategory().equals(selectedCategory)) {
                        UnitView unitView = new UnitView(unit, activity, dataSource.getArmyName());
                        unitView.buildViews();
                        units.add(unitView);

                    }

                } catch (Exception e) {
                }
            }
        }
        if (units.isEmpty()) {
            TextView noDataLabel = new TextView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50);
            noDataLabel.setLayoutParams(layoutParams);
            noDataLabel.setText("there are no units in this category");
            AppHelper.applyTextStyle(noDataLabel, 16, activity);
            addView(noDataLabel);

            // INVISIBLE hides the collapse control but keeps its space in the header.
            categoryHeader.getChildAt(0).setVisibility(View.INVISIBLE);
        } else {
            //get the collapse layout that we know is the first child view, and make sure its button is correct
            AppHelper.setAnyUnitsCollapsed(activity, false);
            categoryHeader.getChildAt(0).setVisibility(View.VISIBLE);
            ((CollapseAllLayout) categoryHeader.getChildAt(0)).updateChevron();

        }
        for (UnitLayoutBase unit : units) {
            // Unit rows get long-click and touch listeners but no drag listener.
            addView(unit);
            unit.setOnLongClickListener(longClickListener);
            unit.setOnTouchListener(touchListener);


        }
        // When AppHelper.isUnitsCollapsed returns true and units are shown, every UnitView row is
        // passed to toggleAllUnits together with this layout and the collapse button.
        if ((AppHelper.isUnitsCollapsed(activity)) && (!units.isEmpty())) {
            ArrayList<UnitView> unitViews = new ArrayList<UnitView>();
            for (int i = 0; i < this.getChildCount(); i++) {
                View child = this.getChildAt(i);
                if (child instanceof UnitView) {
                    unitViews.add((UnitView) child);
                }
            }
            CollapseAllLayout.toggleAllUnits(unitViews, this, collapseButton, activity);
        }
    }

    /**
     * Only refetches the army and its lists; rows already shown keep the old data until
     * showCategory rebuilds them.
     */
    public void refreshData() {
        dataSource = AppHelper.getSelectedArmy(activity);
        optionsByUnit = dataSource.getOptionsByUnit();
        armyUnits = dataSource.getUnits();
    }
}
