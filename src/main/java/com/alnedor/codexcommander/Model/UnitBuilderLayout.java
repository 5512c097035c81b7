/*
 * Builds a builder screen in three parts. At the top is a scrolling source list headed by a
 * collapse-all row. Below it is a panel holding a scrolling DeckLayout and a row with the points
 * and category buttons. A hidden detail panel can replace the list. The layout itself is the
 * touch, long-click and drag listener for list items, so taps, long-press drags and drops all go
 * through onTouch, onLongClick and onDrag into DeckLayout's add and drop methods. Call order
 * matters: the constructor only stores the buttons, buildLayout creates every view and then calls
 * attachListeners and createDetailPanel, and showDetail and showListPanel need that panel to
 * exist.
 */
package com.alnedor.codexcommander.Model;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnedor.codexcommander.R;

import java.util.ArrayList;

public class UnitBuilderLayout extends LinearLayout implements View.OnDragListener, View.OnLongClickListener, View.OnTouchListener {
    public ScrollView listScroll;
    public LinearLayout headerRow, bottomPanel, buttonRow;

    public TextView headerLabel;
    public ScrollView unitScroll;
    public DeckLayout unitPanel;
    public UnitListLayout listContainer;
    public CollapseAllLayout collapseAllButton;
    Activity activity;

    UnitInfoLayout unitInfoPanel;
    public Button changeCategoryButton;
    /**
     * Holds the sum of x and y at the last ACTION_DOWN; onTouch compares it with the sum at
     * release to tell a tap from a drag.
     */
    int touchDownPosition;
    boolean touchMoved = false;

    Button pointsButton;
    /**
     * Only stores the buttons and the activity. buildLayout must run before any other instance
     * method, since every child view is null until then.
     */
    public UnitBuilderLayout(Activity context, Button changeCategoryButton, Button pointsButton) {
        super(context);
        this.pointsButton = pointsButton;
        this.changeCategoryButton = changeCategoryButton;
        activity = context;
    }

    /**
     * Shifts the point by view's scroll minus scrollView's scroll. Example: view scrollY 0,
     * scrollView scrollY 400 and point y 100 give y = 0 + 100 - 400 = -300.
     */
    private Point scrollAdjustedPoint(View view, Point point, View scrollView){
        return new Point(view.getScrollX()+point.x-scrollView.getScrollX(), view.getScrollY()+point.y-scrollView.getScrollY());
    }





    /**
     * Runs a linear 300 ms alpha fade from opaque to transparent and attaches a
     * FadeInAnimationListener built with the view. Callers here use it after the deck accepts an
     * item.
     */
    public static void fadeOut(View fadeView){
        Animation animation= new AlphaAnimation(1, 0);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        fadeView.startAnimation(animation);
        animation.setAnimationListener(new FadeInAnimationListener(fadeView));

    }

    private void attachListeners(){
        // Passes this layout as the touch, long-click and drag listener, along with the header
        // views, to the list, then has the deck load its categories. All of these views must
        // already exist from buildLayout.
        listContainer.init(this, this,this, collapseAllButton, headerLabel, headerRow);
        unitPanel.loadCategories();
    }

    public void showListPanel(){
        // Does nothing when the detail panel is already hidden, so repeated calls are harmless.
        if(unitInfoPanel.getVisibility() == VISIBLE){
            unitInfoPanel.setVisibility(GONE);
            listScroll.setVisibility(VISIBLE);
        }
    }



    public void buildLayout(Button pointsButton){
        listScroll = new ScrollView(activity);
        // The list scroll and bottom panel share this layout with weights 27 and 73; the detail
        // panel added later also takes weight 27, so it can stand in for the list.
        listScroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 27f));
        listScroll.setBackgroundResource(R.drawable.builder_seperator);
        addView(listScroll);
        bottomPanel = new LinearLayout(activity);
        bottomPanel.setOrientation(VERTICAL);
        bottomPanel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 73f));
        addView(bottomPanel);

        unitScroll = new ScrollView(activity); //should add unit panel to this
        unitScroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
        // The scroll goes in at index 0 so it sits above the button row, which is added next with
        // weight 7 against the scroll's 1.
        bottomPanel.addView(unitScroll,0);

        buttonRow = new LinearLayout(activity);
        buttonRow.setOrientation(HORIZONTAL);
        buttonRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 7f));
        bottomPanel.addView(buttonRow);

        // This adds the pointsButton argument, while the detail panel later receives the field
        // stored by the constructor.
        buttonRow.addView(pointsButton);
        buttonRow.addView(changeCategoryButton);

        unitPanel = new DeckLayout(activity, this, pointsButton);
        unitPanel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        unitPanel.setOrientation(VERTICAL);
        unitScroll.addView(unitPanel,0);








        listContainer = new UnitListLayout(activity);
        listContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listContainer.setOrientation(VERTICAL);


        listScroll.addView(listContainer,0);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);







        headerRow = new LinearLayout(activity);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        // The header height is a tenth of screen height, for example 192 px on a 1920 px screen,
        // and the collapse-all box is a square with that side.
        headerRow.setLayoutParams( new LayoutParams(LayoutParams.MATCH_PARENT, size.y/10));


        collapseAllButton = new CollapseAllLayout(activity);
        collapseAllButton.setLayoutParams(new LayoutParams(size.y/10, LayoutParams.MATCH_PARENT));

        collapseAllButton.setOnTouchListener(this);
        collapseAllButton.setOnLongClickListener(this);
        AppHelper.setBackgroundBitmaps(collapseAllButton, R.drawable.collapse_all_chevron_button_uncollapsed);
        headerRow.addView(collapseAllButton);

        headerLabel = new TextView(activity);
        headerLabel.setLayoutParams( new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerLabel.setGravity(Gravity.CENTER);
        headerLabel.setPadding(10, 0, 10,0);
        AppHelper.applyTextStyle(headerLabel, 18, activity);
        headerRow.addView(headerLabel);

        // The header row is the list's first child; the collapse-all handler in onTouch gathers
        // only UnitView children, so the header is never treated as a unit.
        listContainer.addView(headerRow);




        // Drops are handled on three views: the list, the deck scroll and the deck itself. onDrag
        // treats each one differently.
        listContainer.setOnDragListener(this);
        unitScroll.setOnDragListener(this);
        unitPanel.setOnDragListener(this);
        DefaultValues.unitScrollHeight = unitScroll.getHeight();
        DefaultValues.unitScrollWidth = unitScroll.getWidth();

        // Both calls use the views created above, so they must stay after them.
        attachListeners();
        createDetailPanel();

    }

    /**
     * Points the detail panel at the tapped unit, rebuilds its upgrades and shows it in place of
     * the list; showListPanel reverses the swap.
     */
    public void showDetail(UnitTextView unitTextView){
        unitInfoPanel.unit = unitTextView;
        unitInfoPanel.populateUpgrades();
        listScroll.setVisibility(GONE);
        unitInfoPanel.setVisibility(VISIBLE);
    }



    public void createDetailPanel(){
        // The list must hold at least five listeners, or get throws IndexOutOfBoundsException;
        // they are passed on in list order.
        ArrayList<OnClickListener> selectableListeners = unitPanel.getDisplayUnitViewListeners();
        unitInfoPanel = new UnitInfoLayout(activity,  selectableListeners.get(0), selectableListeners.get(1), selectableListeners.get(2), selectableListeners.get(3), selectableListeners.get(4), pointsButton);

        unitInfoPanel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 27f));
        unitInfoPanel.buildLayout();
        // The detail panel is inserted at index 0, ahead of the list scroll, and stays hidden
        // until showDetail.
        addView(unitInfoPanel, 0);
        unitInfoPanel.setVisibility(GONE);
    }

    /**
     * onDrag This function handles all the events relating to dragging view elements.
     * @param v The view the drag element was moved into, attempted to be dropped into or started from.
     * @param event The drag event with information about the local state and the position of the event.
     * @return This method always returns true.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        String message;
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                message = "Drag event started";
                break;
            case DragEvent.ACTION_DRAG_ENTERED: //drag entered a view.
                message = "Drag event entered into "+ v.toString();
                break;
            case DragEvent.ACTION_DRAG_EXITED:      //drag exited from a view.
                message = "Drag event exited from "+ v.toString();
                break;
            case DragEvent.ACTION_DROP: //an object was dropped inside a view.
                message = "Dropped";
                Log.w("", message);
                // The local state is the dragged view itself, as passed to startDrag in
                // onLongClick.
                View droppedView = (View) event.getLocalState();
                // These coordinates are relative to v, the view receiving the drop.
                Point position = new Point((int) event.getX(), (int) event.getY());
                if (droppedView instanceof UnitTextView) {                      //a unit from an army list was dropped.
                    if (unitPanel.dropUnitAt((UnitTextView) droppedView, position)) {
                        fadeOut(droppedView);
                    }
                    // The unit is made visible whether or not the deck accepted it;
                    // ACTION_DRAG_ENDED does the same.
                    droppedView.setVisibility(View.VISIBLE);
                }else{                                                          //Something else was dropped.
                    boolean dropped = false;
                    if (v.equals(unitScroll)) {                                 //attempted to drop into the scroll view (must check if within a unit).
                        // Any local state that is not a UnitTextView is cast to UnitLayoutBase, so
                        // a drag carrying another type would throw here. Over the scroll view, the
                        // drop point is converted with scrollAdjustedPoint before the deck checks
                        // it.
                        if (unitPanel.dropItem((UnitLayoutBase) droppedView, scrollAdjustedPoint(unitPanel, position, unitScroll), unitScroll)) {
                            dropped = true;
                        }
                    } else if (v.equals(unitPanel)) {                           //attempted to drop into a unit panel.
                        if (unitPanel.dropItem((UnitLayoutBase) droppedView, position, unitPanel)) {
                            dropped = true;
                        }
                    }else{                                                      //attempted to drop into something other than the army list.
                        // A drop on the list container is ignored: nothing fades, and true is
                        // still returned.
                        return true;
                    }
                    if (dropped) {                                              //if the item was dropped successfully, then fade it out.
                        fadeOut(droppedView);
                    }
                }
                return true;
            case DragEvent.ACTION_DRAG_ENDED:   //a drag event has ended.
                message = "Drag ended";
                View endedView = (View) event.getLocalState();
                // Restores a dragged unit even when it was released outside every listening view.
                if (endedView instanceof UnitTextView) {
                    endedView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Other actions, such as location updates, return without logging.
                return true;
        }
        Log.w("", message);
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        if(v instanceof UnitView || v instanceof OptionView) {
            // The view itself becomes the local state that onDrag reads. Only units and options
            // can be dragged, and false is returned either way.
            v.startDrag(null, new DragShadowBuilder(v), v, 0);
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case (MotionEvent.ACTION_DOWN):
                // Only this single sum is kept, not the separate coordinates.
                touchDownPosition = (int)event.getX() + (int)event.getY();
                break;
            case (MotionEvent.ACTION_MOVE):
                touchMoved = true;
                break;
            case (MotionEvent.ACTION_UP):
                int touchUpPosition = (int)event.getX() + (int)event.getY();
                // Example: down at (100,200) gives 300 and up at (80,150) gives 230; the
                // difference is 70 either way, so nothing happens.
                if(Math.abs(touchDownPosition - touchUpPosition) < 50){
                    Rect buttonRect = new Rect();
                    v.getGlobalVisibleRect(buttonRect);
                    if (v instanceof CollapseAllLayout) {
                        // Gathers only UnitView children, which skips the header row at index 0
                        // and any other child that is not a unit.
                        int count = listContainer.getChildCount();
                        ArrayList<UnitView> actualUnits = new ArrayList<UnitView>();
                        for (int i = 0; i < count; i++) {
                            View child = listContainer.getChildAt(i);
                            if (child instanceof UnitView) {
                                actualUnits.add((UnitView) child);
                            }
                        }
                        CollapseAllLayout.showProgressAndToggle(actualUnits, listContainer, collapseAllButton, activity);
                        Log.w("Codex Commander:", "tapped collapse all button");
                    } else if(buttonRect.contains(Math.round(event.getRawX()), Math.round(event.getRawY()))){
                        // Every other view that uses this listener must be a UnitLayoutBase, or
                        // this cast throws.
                        UnitLayoutBase viewClicked = (UnitLayoutBase) v;
                        if (viewClicked instanceof UnitView) {

                            UnitView clickedUnit = (UnitView) viewClicked;
                            LinearLayout headerRow = clickedUnit.headerRow;
                            Rect headerRect = new Rect();
                            headerRow.getGlobalVisibleRect(headerRect);
                            // A tap on a unit's header row only expands or collapses it; a tap
                            // anywhere else on the unit offers it to the deck.
                            if (headerRect.contains(Math.round(event.getRawX()), Math.round(event.getRawY()))) {
                                listContainer.toggleUnit(clickedUnit, activity);

                            } else {
                                if (unitPanel.addItem(viewClicked)) {
                                    fadeOut(viewClicked);
                                }
                                // With auto-collapse on, a unit tapped while not expanded is
                                // toggled through the list after it is offered to the deck.
                                if (AppHelper.isAutoCollapse(activity)) {
                                    if (!clickedUnit.expanded) {
                                        listContainer.toggleUnit(clickedUnit, activity);
                                    }
                                }
                            }


                            Log.w("Codex Commander:", "tapped button of unit: " + clickedUnit.getUnitName());
                        } else if (viewClicked instanceof OptionView) {
                            if (unitPanel.addItem((OptionView) viewClicked)) {

                                fadeOut(viewClicked);
                            }
                            OptionView clickedOption = (OptionView) viewClicked;
                            Log.w("Codex Commander:", "tapped button of option: " + clickedOption.getOptionName());
                        } else if (viewClicked instanceof EquipmentView) {
                            EquipmentView equipmentClicked = (EquipmentView) viewClicked;
                            Rect rect = new Rect();
                            equipmentClicked.getGlobalVisibleRect(rect);
                            if (rect.contains(Math.round(event.getRawX()), Math.round(event.getRawY()))) {
                                // Equipment taps only show or hide sub-options; equipment is never
                                // added to the deck from here.
                                listContainer.toggleSubOptions(equipmentClicked);
                            }
                            Log.w("Codex Commander:", "tapped button of equipment: " + equipmentClicked.getEquipmentName());
                        }
                    }

                }
                touchMoved = false;
                break;

        }
        // Returning false leaves the event unconsumed, so the view's own handling still runs,
        // including the long press that starts a drag.
        return false;
    }

}
