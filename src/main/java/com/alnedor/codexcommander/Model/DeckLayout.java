/*
 * Shows the deck as a vertical list of category views, each holding unit rows, and keeps category
 * totals and global point values in step with every change. A header view may sit at index 0
 * before the categories. Units arrive from the builder through addItem and dropItem, from saved
 * maps through loadUnits, or by copying a row. Moves go through dropUnitAt, which hit-tests a
 * point against category and row rectangles and then pairs removeUnit with insertUnit.
 * categoryGroups is created by loadCategories and must exist before any unit is placed, because
 * every placement path reads it. Taps and long presses on rows are routed here, where they drive
 * the target unit and the selected unit and start drags.
 */
package com.alnedor.codexcommander.Model;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Encapsulates the functionality of the main content view of the app ie. the deck list
 */
@SuppressWarnings("CanBeFinal")
public class DeckLayout extends LinearLayout implements View.OnTouchListener, View.OnLongClickListener {

    /**
     * Unit whose detail panel is open. onTouch sets it on a second tap of the target unit and
     * clears it on the next tap or when another row is tapped.
     */
    public UnitTextView selectedUnit;
    /**
     * Highlighted unit that receives upgrades from addUpgradeToTarget. setTargetUnit and onTouch
     * swap it, clearing the old one's image first.
     */
    public UnitTextView targetUnit;

    /**
     * Sum of x and y at ACTION_DOWN, compared with the same sum at ACTION_UP to tell a tap from a
     * drag.
     */
    int touchDownPosition;
    boolean dragging = false;
    /**
     * When true, child 0 of this layout is not a category, so category walks start at 1 and
     * insertion indexes shift by one.
     */
    boolean hasHeaderView = false;
    /**
     * Extra pixels added below a row's hit rectangle when testing drops; lastChildPadding is used
     * instead for a category's last row. loadCategories resets both to 0.
     */
    int childPadding;
    int lastChildPadding;

    Button anchorButton;
    Context context;
    /**
     * Maps a category name to its view, holding views that are not attached yet as well as
     * attached ones. A view builds its rows on first placement.
     */
    HashMap<String, CategoryView> categoryGroups;
    UnitBuilderLayout builderLayout;

    public DeckLayout(Context context, UnitBuilderLayout builderLayout, Button anchorButton) {
        super(context);
        this.anchorButton = anchorButton;
        this.context = context;
        this.builderLayout = builderLayout;

        // Registers this layout as AppHelper's current list so other code can reach it; a later
        // instance replaces it.
        AppHelper.currentList = this;

    }

    //region Util Methods

    private Rect getRelativeRect(View view, ViewGroup coordinateRef) {
        //Get the rectangle defining the visible boundaries
        Rect returnRectangle = new Rect();
        // The drawing rect is in the view's own coordinates, so offsetting it into coordinateRef
        // gives a rectangle that can be compared with drop points measured in coordinateRef.
        view.getDrawingRect(returnRectangle);
        //Adjust so that the reference is now to the passed in ViewGroup
        coordinateRef.offsetDescendantRectToMyCoords(view, returnRectangle);
        return returnRectangle;
    }

    /**
     * Attaches a saved unit to its category, first inserting the category into this layout if it
     * is not a child yet. The unit's points are then added through addUnitView without making it
     * the target.
     */
    private void placeUnit(UnitTextView unit, CategoryView category) {
        //Get existing categories
        ArrayList<CategoryView> existingCategories = new ArrayList<>();
        boolean categoryExists = false;

        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CategoryView) {
                existingCategories.add((CategoryView) getChildAt(i));
                // Presence is decided by view equality, so a passed category that is not the
                // attached instance leads to the map lookup below.
                if (getChildAt(i).equals(category)) {
                    categoryExists = true;
                }
            }
        }

        if (!categoryExists) {
            // The map entry replaces the passed view, and an unbuilt view builds its rows only
            // now.
            category = categoryGroups.get(category.getCategoryName());
            if(category != null) {
                if (!category.built) {
                    category.buildViews();
                }
            }
            // Categories are ordered by their position in the game's extras list. Example: with
            // extras [HQ, Troops, Elites] and attached [HQ, Elites], Troops has index 1. HQ at 0
            // moves the insert index to 1, Elites at 2 stops the walk, and Troops goes in at 1,
            // between them. A name not in the list has index -1 and goes first.
            int newCategoryIndex = AppHelper.getSelectedGame(context).getAllExtras(context).indexOf(unit.getUnitCategory());
            int index = hasHeaderView ? 1 : 0;
            boolean categoryAdded = false;
            for (CategoryView existingCategory : existingCategories) {
                if (newCategoryIndex > AppHelper.getSelectedGame(context).getAllExtras(context).indexOf(existingCategory.getCategoryName()))
                    index++;
                else {
                    addView(category, index);
                    categoryAdded = true;
                    break;
                }
            }
            // Reached when every attached category sorts before the new one, so it is appended
            // last.
            if (!categoryAdded) {
                addView(category);
            }
        }

        unit.applyLayout(false);
        unit.setOnLongClickListener(this);
        unit.setOnTouchListener(this);

        // Appends at the category's end; the unit's points are counted once here.
        addUnitView(unit, category, category.getChildCount());
        // The label is name and cost with each ".0" that no digit follows removed, so "Knight -
        // 25.0" becomes "Knight - 25".
        unit.setText((unit.getUnitName() + " - " + unit.getTotalUnitCost()).replaceAll("\\.0(?!\\d)", ""));

    }

    /**
     * Adds a builder unit at the end of its category and makes it the target through
     * setTargetUnit. The category is created and ordered as in placeUnit. Any exception along the
     * way is printed and reported as false.
     */
    private boolean addUnit(UnitView unitItem) {
        boolean success = true;
        try {
            ArrayList<CategoryView> existingCategories = new ArrayList<>();
            CategoryView targetCategory = null;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof CategoryView) {
                    CategoryView category = (CategoryView) getChildAt(i);
                    // Matched by name here, whereas placeUnit compares views.
                    if (category.getCategoryName().equals(unitItem.getUnitCategory())) {
                        targetCategory = category;
                    }
                    existingCategories.add(category);
                }
            }
            if (targetCategory == null) {
                targetCategory = categoryGroups.get(unitItem.getUnitCategory());
                if(targetCategory != null) {
                    if (!targetCategory.built) {
                        targetCategory.buildViews();
                    }
                }
                int newCategoryIndex = AppHelper.getSelectedGame(context).getAllExtras(context).indexOf(unitItem.getUnitCategory());
                int index = hasHeaderView ? 1 : 0;
                boolean categoryAdded = false;
                for (CategoryView existingCategory : existingCategories) {
                    if (newCategoryIndex > AppHelper.getSelectedGame(context).getAllExtras(context).indexOf(existingCategory.getCategoryName()))
                        index++;
                    else {
                        addView(targetCategory, index);
                        categoryAdded = true;
                        break;
                    }
                }
                if (!categoryAdded) {
                    addView(targetCategory);
                }
            }
            UnitTextView unit = createUnitView(unitItem);

            setTargetUnit(unit, targetCategory, targetCategory.getChildCount());

        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Wraps a builder unit in a row view and registers this layout as its long-click and touch
     * listener, so drags and taps on the row reach onLongClick and onTouch.
     */
    public UnitTextView createUnitView(UnitView unitItem) {
        UnitTextView unit = new UnitTextView(unitItem, context);

        unit.applyLayout(false);
        unit.setOnLongClickListener(this);
        unit.setOnTouchListener(this);
        return unit;
    }

    /**
     * Splits the rectangle at half its height and reports which half holds the point;
     * Rect.contains includes the top edge and excludes the bottom. Example: top 100 and bottom 200
     * give halves 100 to 150 and 150 to 200, so y 120 is "above", y 150 is "below" and y 200 or 90
     * is "failed". With an odd height the halves share one row, and "above" wins there.
     */
    public String getVerticalHalf(Rect boundingRect, int x, int y) {

        Rect firstHalf = new Rect(boundingRect.left, boundingRect.top, boundingRect.right, boundingRect.bottom - boundingRect.height() / 2);
        Rect secondHalf = new Rect(boundingRect.left, boundingRect.top + boundingRect.height() / 2, boundingRect.right, boundingRect.bottom);
        if (firstHalf.contains(x, y)) {
            return "above";
        } else if (secondHalf.contains(x, y)) {
            return "below";
        } else {
            return "failed";
        }

    }

    /**
     * Replaces the whole map with fresh, unbuilt views for the selected army's categories, so
     * views from an earlier load are no longer reachable through it.
     */
    public void loadCategories() {
        categoryGroups = new HashMap<>();
        ArmyEntry selectedArmy = AppHelper.getSelectedArmy(context);
        for (String categoryName : selectedArmy.getCategories()) {
            CategoryView category = new CategoryView(context, categoryName, this, this, anchorButton);
            categoryGroups.put(categoryName, category);
        }
        lastChildPadding = 0;
        childPadding = 0;
    }
    //endregion

    //region CRUD operations on display view

    public void removeUnit(CategoryView category, UnitTextView unit) {
        // Detaches the row and undoes its points: the category count drops by the unit's cost, and
        // the global values of the unit and of each upgrade are subtracted.
        category.removeView(unit);
        // A single remaining child means no unit rows are left. The category is then detached and
        // its map entry replaced with category.duplicate(), so a later placement attaches that
        // copy instead of this view.
        if (category.getChildCount() == 1) {
            removeView(category);
            categoryGroups.put(category.getCategoryName(), category.duplicate());
        }

        // Adds the negated cost: a cost of 25 gives 25 - 50 = -25. The count changes on the
        // removed view even when that view was just detached.
        category.addCount(unit.getTotalUnitCost() - unit.getTotalUnitCost() * 2.0);

        try {
            // A true result fades the anchor button. Exceptions from the point update are
            // swallowed so that the row still leaves the list.
            if (AppHelper.subtractPointValues(unit.getCurrencyDictionary(), context)) {
                UnitBuilderLayout.fadeOut(anchorButton);
            }
        } catch (Exception ignored) {
        }

        // Each upgrade is subtracted once per roster quantity.
        for (OptionView upgrade : unit.getUpgradesList()) {
            try {
                for (int i = 0; i < upgrade.getRosterQuantity(); i++) {
                    if (AppHelper.subtractPointValues(upgrade.getCurrencyDictionary(), context)) {
                        UnitBuilderLayout.fadeOut(anchorButton);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Rebuilds a copy from the unit's save map, so the copy starts from the unit's saved state,
     * and inserts it right after the original in the same category; addUnitView adds its points.
     * The unit's parent must be a CategoryView, since it is cast.
     */
    public void duplicateUnit(UnitTextView unit) {

        UnitTextView duplicateUnit = UnitTextView.fromMap(unit.getSaveUnit(), context);
        CategoryView category = (CategoryView) unit.getParent();
        int unitIndex = category.indexOfChild(unit);

        duplicateUnit.applyLayout(false);
        duplicateUnit.setOnLongClickListener(this);
        duplicateUnit.setOnTouchListener(this);

        addUnitView(duplicateUnit, category, unitIndex + 1);
        duplicateUnit.setText((duplicateUnit.getUnitName() + " - " + duplicateUnit.getTotalUnitCost()).replaceAll("\\.0(?!\\d)", ""));
    }

    /**
     * Adds a row without making it the target. A collapsed category is opened, the cost goes into
     * the category count, and the unit's values and each upgrade's values (once per roster
     * quantity) are added before the row is inserted at index. Point errors are swallowed; any
     * other exception is printed, and the row may then be missing.
     */
    public void addUnitView(UnitTextView unit, CategoryView category, int index) {
        try {
            if (!category.expanded) {
                category.toggleCollapse();
            }

            category.addCount(unit.getTotalUnitCost());

            try {
                AppHelper.addPointValues(unit.getCurrencyDictionary(), context);
            } catch (Exception ignored) {
            }

            for (OptionView upgrade : unit.getUpgradesList()) {
                try {
                    for (int i = 0; i < upgrade.getRosterQuantity(); i++) {
                        AppHelper.addPointValues(upgrade.getCurrencyDictionary(), context);
                    }
                } catch (Exception ignored) {
                }
            }

            category.addView(unit, index);
            unit.setImage(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames the unit and rebuilds its label with the same ".0" trimming as placeUnit, so a cost
     * of 30.0 shows as 30.
     */
    public void setUnitName(UnitTextView unit, String name) {
        unit.setUnitName(name);
        unit.setText((unit.getUnitName() + " - " + unit.getTotalUnitCost()).replaceAll("\\.0(?!\\d)", ""));
    }

    //endregion

    //region Drag-and-Drop Magic Methods
    public void addCategories(ArrayList<String> categories) {
        CategoryView category;

        // Each name gets a new view, but only names missing from the map keep it; existing
        // entries, attached or not, are left alone.
        for (String categoryName : categories) {
            category = new CategoryView(context, categoryName, this, this, anchorButton);
            if (categoryGroups.get(categoryName) == null) {
                categoryGroups.put(categoryName, category);
            }
        }

    }

    /**
     * Rebuilds the list from saved data. Totals are reset to 0 first because placeUnit adds each
     * unit's points again. Each value must be a list of unit maps, and keys missing from the map
     * get a new category.
     */
    public void loadUnits(HashMap<String, Object> unitGroups) {

        AppHelper.setTotalPoints(context, 0.0);
        for (Map.Entry<String, Object> entry : unitGroups.entrySet()) {
            String key = entry.getKey();
            CategoryView category;

            if (categoryGroups.get(key) == null) {
                //Create a new category view
                category = new CategoryView(context, key, this, this, anchorButton);
                categoryGroups.put(key, category);
            }

            // A value that is not an ArrayList throws ClassCastException here; wrong element types
            // fail only when an element is used.
            @SuppressWarnings("unchecked")
            ArrayList<HashMap<String, Object>> unitArray = (ArrayList<HashMap<String, Object>>) entry.getValue();
            for (HashMap<String, Object> unitMap : unitArray) {

                UnitTextView unit = UnitTextView.fromMap(unitMap, context);
                // Looked up again rather than taken from the local variable, which stays null when
                // the key already existed.
                placeUnit(unit, categoryGroups.get(key));
            }
        }
    }

    /**
     * Moves an existing row to coord, given in this layout's coordinates, and reports whether a
     * spot was found. Removing the row from its own category subtracts its points, and inserting
     * it at the new index adds them back, so the totals stay the same.
     */
    public boolean dropUnitAt(UnitTextView unitView, Point coord) {
        int categoryCount = getChildCount();
        // A header view is not a category, so the walk starts after it.
        for (int i = hasHeaderView ? 1 : 0; i < categoryCount; i++) {
            // Every child after the header must be a CategoryView, or this cast throws.
            CategoryView category = (CategoryView) getChildAt(i);

            Rect visibleRect = new Rect();
            category.getLocalVisibleRect(visibleRect);
            // The category rectangle is in this layout's coordinates. Each row's rectangle below
            // uses the row's grandparent, which is this layout, so both compare directly with
            // coord.
            Rect hitRect = getRelativeRect(category, (ViewGroup) category.getParent());
            if (hitRect.contains(coord.x, coord.y)) {

                int unitCount = category.getChildCount();
                for (int j = 0; j < unitCount; j++) {
                    View childView = category.getChildAt(j);
                    childView.getLocalVisibleRect(visibleRect);
                    Rect unitHitRect = getRelativeRect(childView, (ViewGroup) childView.getParent().getParent());

                    // Rows are extended downward by the padding so that the gap under a row counts
                    // as part of that row.
                    Rect touchRect;
                    if (j == category.getChildCount() - 1) {
                        touchRect = new Rect(unitHitRect.left, unitHitRect.top, unitHitRect.right, unitHitRect.bottom + lastChildPadding);
                    } else {
                        touchRect = new Rect(unitHitRect.left, unitHitRect.top, unitHitRect.right, unitHitRect.bottom + childPadding);
                    }

                    CategoryView originalCategory = (CategoryView) unitView.getParent();
                    // A unit moved down its own category leaves a gap above the target row once it is
                    // removed, so the target index drops by one.
                    int from = category.indexOfChild(unitView);
                    // The only unit of its category stays where it is; taking it out would detach
                    // the category.
                    if (from != -1 && category.getChildCount() == 2) return true;

                    // The lower half of a row, or any row of a collapsed category, puts the unit
                    // after that row. Example: moving from index 1 to below row 3 of the same
                    // category inserts at 3, which after the removal is right after the old row 3.
                    // Coming from another category, the unit goes in at 4.
                    if ((getVerticalHalf(touchRect, coord.x, coord.y).equals("below")) || (!category.expanded)) {
                        removeUnit(originalCategory, unitView);
                        insertUnit(unitView, category, from != -1 && from <= j ? j : j + 1);
                        return true;
                    } else {
                        if (getVerticalHalf(touchRect, coord.x, coord.y).equals("above")) {
                            if (j == 0) {
                                // Above the first row, the unit goes to the end of the previous
                                // category, or to index 1 of this one when no earlier category
                                // exists.
                                if ((i > 0 && !hasHeaderView) || (i > 1 && hasHeaderView)) {
                                    CategoryView previousCategory = (CategoryView) getChildAt(i - 1);
                                    removeUnit(originalCategory, unitView);
                                    insertUnit(unitView, previousCategory, previousCategory.getChildCount());
                                    return true;
                                } else {
                                    removeUnit(originalCategory, unitView);
                                    insertUnit(unitView, category, 1);
                                    return true;
                                }
                            } else if (j != 0) {
                                removeUnit(originalCategory, unitView);
                                // Above a later row, the unit goes just before it. When the unit
                                // came from earlier in the same category, the index drops by one:
                                // moving from 1 to above row 3 inserts at 2.
                                insertUnit(unitView, category, from != -1 && from < j ? j - 1 : j);
                                return true;
                            }
                        }

                    }

                }

            }

        }
        // No category or row contained the point.
        return false;
    }

    /**
     * Gives the upgrade to the target unit, or returns false when no target is set.
     */
    public boolean addUpgradeToTarget(OptionView upgrade) {
        if (targetUnit != null) {
            return targetUnit.addUpgrade(upgrade, anchorButton);
        } else {
            return false;
        }
    }

    /**
     * A unit item goes to the end of its category as the new target, and an option item goes to
     * the target unit; any other type is refused.
     */
    public boolean addItem(UnitLayoutBase item) {
        if (item instanceof UnitView) {
            return addUnit((UnitView) item);
        } else if (item instanceof OptionView) {
            return addUpgradeToTarget((OptionView) item);
        }
        return false;
    }

    /**
     * Drops a builder item at coord. With no categories yet, or when v is the ScrollView itself,
     * it falls back to addItem. Otherwise a unit item is created and placed as the new target by
     * the same half-row rules as dropUnitAt. Its indexes need no shift because the unit comes from
     * outside the list. An option item goes to the row under the point.
     */
    public boolean dropItem(UnitLayoutBase item, Point coord, View v) {
        int viewChildCount = getChildCount();
        int adjustedViewChildCount = hasHeaderView ? viewChildCount - 1 : viewChildCount;
        if (adjustedViewChildCount < 1 || v instanceof ScrollView) {
           return addItem(item);
        } else {
            boolean unitAdded = false;

            int categoryCount = getChildCount();
            for (int i = hasHeaderView ? 1 : 0; i < categoryCount; i++) {
                CategoryView category = (CategoryView) getChildAt(i);

                Rect visibleRect = new Rect();
                category.getLocalVisibleRect(visibleRect);
                Rect hitRect = getRelativeRect(category, (ViewGroup) category.getParent());
                if (hitRect.contains(coord.x, coord.y)) {

                    int unitCount = category.getChildCount();
                    for (int j = 0; j < unitCount; j++) {
                       try {
                           View childView = category.getChildAt(j);
                           childView.getLocalVisibleRect(visibleRect);
                           Rect unitHitRect = getRelativeRect(childView, (ViewGroup) childView.getParent().getParent());

                           Rect touchRect;
                           if (item instanceof UnitView) {
                               if (j == category.getChildCount() - 1) {
                                   touchRect = new Rect(unitHitRect.left, unitHitRect.top, unitHitRect.right, unitHitRect.bottom + this.lastChildPadding);
                               } else {
                                   touchRect = new Rect(unitHitRect.left, unitHitRect.top, unitHitRect.right, unitHitRect.bottom + this.childPadding);
                               }

                               if ((getVerticalHalf(touchRect, coord.x, coord.y).equals("below")) || (!category.expanded)) {
                                   UnitTextView unitView = createUnitView((UnitView) item);
                                   setTargetUnit(unitView, category, j + 1);
                                   unitAdded = true;
                                   break;
                               } else {
                                   if (getVerticalHalf(touchRect, coord.x, coord.y).equals("above")) {
                                       if (j == 0) {
                                           if ((i > 0 && !hasHeaderView) || (i > 1 && hasHeaderView)) {
                                               CategoryView previousCategory = (CategoryView) getChildAt(i - 1);
                                               setTargetUnit(createUnitView((UnitView) item), previousCategory, previousCategory.getChildCount());
                                           } else {
                                               setTargetUnit(createUnitView((UnitView) item), category, 1);
                                           }
                                           unitAdded = true;
                                           break;
                                       } else if (j != 0) {
                                           setTargetUnit(createUnitView((UnitView) item), category, j);
                                           unitAdded = true;
                                           break;
                                       }
                                   }

                               }
                           } else if (item instanceof OptionView) {
                               // Only rows after index 0 take upgrades, and only when the point
                               // lies inside the row itself, without padding; the first such hit
                               // returns the result of adding the upgrade.
                               if (j != 0 && unitHitRect.contains(coord.x, coord.y)) {
                                   UnitTextView unitView = (UnitTextView) childView;
                                   return unitView.addUpgrade((OptionView) item, anchorButton);
                               }
                           }
                       } catch (Exception e) {
                           return false;
                       }
                    }

                }

            }
            // False when the point missed every row, which includes every option drop that hit no
            // row.
            return unitAdded;
        }
    }
    //endregion

    //region Make units visible in the main view if necessary
    public void scrollToUnit(UnitTextView unit) {
        // The parent must be a ScrollView. The view scrolls to the unit only in two cases: the
        // unit sits in the lower half and reaches the display bottom, or it sits in the upper half
        // and is at or above the display top.
        ScrollView parent = ((ScrollView) this.getParent());

        //These are the vertical boundaries within our visible window
        int visibleTop = parent.getScrollY();
        // The threshold is the middle of the viewport, not its bottom. Example: scroll 200 and
        // height 800 give 600. A unit whose global bottom is 900 is compared as 1100. With the
        // display's global bottom at 1000 (1200 adjusted), no scroll happens.
        int visibleBottom = visibleTop + parent.getHeight() / 2;

        //This is the coordinate of the unit view within our scroll view
        Rect relativeLocation = new Rect();
        unit.getGlobalVisibleRect(relativeLocation);
        // Global coordinates plus the scroll offset approximate positions within the scrolled
        // content.
        relativeLocation.top += visibleTop;
        relativeLocation.bottom += visibleTop;

        //This is the coordinate of our scroll view within the app
        Rect displayLocation = new Rect();
        parent.getGlobalVisibleRect(displayLocation);

        int unitYAdjusted = relativeLocation.bottom;
        int displayBottomAdjusted = displayLocation.bottom + visibleTop;
        int displayTopAdjusted = displayLocation.top + visibleTop;
        if (unitYAdjusted > visibleBottom) //If the bottom of the unit is below the middle of the visible area
        {
            if (unitYAdjusted >= displayBottomAdjusted) {
                parent.scrollTo(0, relativeLocation.bottom);
            }
        } else {
            int unitYToAdjust = relativeLocation.top;
            if (unitYToAdjust <= displayTopAdjusted) {
                parent.scrollTo(0, relativeLocation.top);
            }
        }
    }
    //endregion

    public void setTargetUnit(UnitTextView unitView, CategoryView category, int index) {
        // Inserts a new row at index and makes it the target. A collapsed category is opened, the
        // category count and the global values rise by the unit's cost, and the old target loses
        // its highlight. The new target is tagged "targetUnit" and given a layout listener. Its
        // auto-added upgrades are then attached, and the row fades through
        // UnitBuilderLayout.fadeOut. Exceptions are printed, and steps that already ran stay in
        // place.
        try {

            if (!category.expanded) {
                category.toggleCollapse();
            }

            category.addCount(unitView.getTotalUnitCost());

            try {
                if (AppHelper.addPointValues(unitView.getCurrencyDictionary(), context)) {
                    UnitBuilderLayout.fadeOut(anchorButton);
                }
            } catch (Exception ignored) {
            }

            category.addView(unitView, index);
            if (targetUnit != null)
                targetUnit.setImage(false);
            targetUnit = unitView;
            targetUnit.setImage(true);
            targetUnit.setTag("targetUnit");
            targetUnit.getViewTreeObserver().addOnGlobalLayoutListener(new TargetTagLayoutListener(this, targetUnit));

            //Add autoUpgrades
            try {
                // Each key is an option id as text. It is matched against the possible upgrades,
                // and the matching upgrade is added as a new OptionView as many times as
                // getAutoAddCount gives. A key that is not a number throws, and the catch below
                // then skips every remaining key.
                for (String optionId : unitView.getAutoAddDictionary().keySet()) {
                    Integer id = Integer.parseInt(optionId);
                    for (OptionItem upgrade : unitView.getPossibleUpgradesList()) {
                        if (upgrade.getOptionId().equals(id)) {
                            if (unitView.getAutoAddDictionary() != null) {
                                if (!(unitView.getAutoAddCount(optionId) == 0)) {
                                    for (int j = 0; j < unitView.getAutoAddCount(optionId); j++) {
                                        try {
                                            unitView.addUpgrade(new OptionView(upgrade, context, false), anchorButton);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            UnitBuilderLayout.fadeOut(unitView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-inserts a moved row, mirroring removeUnit: it opens the category, adds the cost to the
     * category count and adds the unit's values before placing the row at index. Unlike
     * setTargetUnit, it leaves the target unit and the listeners as they are.
     */
    public void insertUnit(UnitTextView unit, CategoryView category, int index) {
        if (!category.expanded) {
            category.toggleCollapse();
        }
        category.addCount(unit.getTotalUnitCost());
        try {
            if (AppHelper.addPointValues(unit.getCurrencyDictionary(), context)) {
                UnitBuilderLayout.fadeOut(anchorButton);
            }
        } catch (Exception ignored) {
        }
        // The upgrades come back once per roster quantity, as removeUnit took them away.
        for (OptionView upgrade : unit.getUpgradesList()) {
            try {
                for (int i = 0; i < upgrade.getRosterQuantity(); i++) {
                    AppHelper.addPointValues(upgrade.getCurrencyDictionary(), context);
                }
            } catch (Exception ignored) {
            }
        }
        category.addView(unit, index);
    }

    /**
     * The order is fixed as remove unit, deselect, remove upgrade, copy unit, rename.
     */
    public ArrayList<View.OnClickListener> getDisplayUnitViewListeners() {
        // Each listener receives this layout, and callers depend on the position of each listener
        // in the list.
        ArrayList<View.OnClickListener> clickListeners = new ArrayList<>();
        RemoveUnitClickListener removeListener = new RemoveUnitClickListener(this);
        DeselectClickListener deselectListener = new DeselectClickListener(this);
        RemoveUpgradeClickListener removeUpgradeListener = new RemoveUpgradeClickListener(this);
        CopyUnitClickListener copyListener = new CopyUnitClickListener(this);
        RenameUnitClickListener renameListener = new RenameUnitClickListener(this);

        clickListeners.add(removeListener);
        clickListeners.add(deselectListener);
        clickListeners.add(removeUpgradeListener);
        clickListeners.add(copyListener);
        clickListeners.add(renameListener);

        return clickListeners;

    }

    //region Unit Touch and Long Click Listeners
    @Override
    public boolean onLongClick(final View v) {
        // Only unit rows drag. The row itself is the drag's local state, and it is hidden while
        // its shadow moves.
        if (v instanceof UnitTextView) {
            v.startDrag(null, new View.DragShadowBuilder(v), v, 0);
            v.setVisibility(INVISIBLE);
        }
        // Returning false leaves the long click unconsumed.
        return false;

    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        // Returning false at the end lets the view's own handling, including long-click detection,
        // still see every event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Example: a press at (10, 20) stores 30 and a release at (40, 30) sums to 70. The
                // difference is 40, under 50, so it counts as a tap.
                touchDownPosition = (int) event.getX() + (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                break;
            case MotionEvent.ACTION_UP:
                int upSum = (int) event.getX() + (int) event.getY();
                if (Math.abs(touchDownPosition - upSum) < 50) {

                    if (v instanceof UnitTextView) {

                        UnitTextView unitView = (UnitTextView) v;
                        // Taps cycle a row: a plain row becomes the target and shows the list, a
                        // second tap selects it and shows its detail, and a third tap deselects it
                        // and shows the list again.
                        if (v.equals(selectedUnit)) {
                            selectedUnit = null;
                            builderLayout.showListPanel();
                        } else if (v.equals(targetUnit)) {
                            selectedUnit = unitView;
                            builderLayout.showDetail(unitView);
                        } else {
                            selectedUnit = null;
                            if (targetUnit != null)
                                targetUnit.setImage(false);
                            targetUnit = unitView;
                            targetUnit.setImage(true);
                            builderLayout.showListPanel();
                        }
                    } else if ((v.getTag() != null) && (v.getTag().equals("categoryCollapseButton"))) {
                        ((CategoryView) v.getParent().getParent()).toggleCollapse();
                        // The collapse button's grandparent is its CategoryView, which has just
                        // been toggled; the warning records that category's name.
                        Log.w("Codex Commander:", "collapsed category: " + ((CategoryView) v.getParent().getParent()).getCategoryName());
                    }
                }
                dragging = false;
                break;
        }
        return false;
    }
    //endregion
}
