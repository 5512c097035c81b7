package com.alnedor.codexcommander.Model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alnedor.codexcommander.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * TextView subclass used to show the currently selected unit and its assigned
 * upgrades.
 */
public class UnitTextView extends androidx.appcompat.widget.AppCompatTextView {

    private String unitName;
    private String unitCategory;
    private String armyName;
    private Integer unitID;
    private Integer unitCost;
    private Integer unitModels;
    private Integer startingModels;
    private Integer rosterUnitCost;
    private Integer totalUpgradesCost;
    private HashMap<String, Double> currencyDictionary;
    private ArrayList<OptionView> upgrades = new ArrayList<>();
    private ArrayList<OptionItem> possibleUpgrades;
    private HashMap<String, String> autoAddDictionary;
    private ArrayList<UnitRestriction> restrictions;
    private boolean expanded;
    Context context;
    /**
     * The untruncated text. Trimming always starts from this, never from what is currently shown.
     */
    private String fullText;
    private boolean ellipsized;
    private boolean textChangePending;
    private boolean settingText;
    private final List<OnEllipsizeChangeListener> ellipsizeListeners = new ArrayList<>();
    /**
     * -1 means no limit. getMaxLines returns this field.
     */
    private int maxLines = -1;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    /**
     * Creates a view for the given unit.
     *
     * @param unit The unit this view represents
     * @param context used to access resources
     */
    public UnitTextView(UnitView unit, Context context) {
        super(context);
        this.unitID = unit.getUnitID();
        this.unitName = unit.getUnitName();
        this.unitCost = unit.getUnitCost();
        this.unitModels = unit.getStartingModels();
        this.startingModels = unit.getStartingModels();
        this.rosterUnitCost =  0;
        this.totalUpgradesCost = 0;
        this.unitCategory = unit.getUnitCategory();
        this.armyName = unit.getSelectedArmy();
        this.restrictions = unit.getListOfRestrictions();
        this.possibleUpgrades = unit.getUnactivatedOptions();
        this.autoAddDictionary = unit.getAutoAddDictionary();
        this.currencyDictionary = unit.getCurrencyDictionary();
        this.context = context;
    }
    
    /**
     * Create a UnitTextView instance from a map of saved properties.
     *
     * @param unitData HashMap of saved unit settings
     * @param context used to access resources
     */
    public static UnitTextView fromMap(HashMap<String, Object> unitData, Context context){
        return new UnitTextView(unitData, context);
    }
    
    /**
     * Constructs a UnitTextView using saved unit data.
     *
     * @param unitData saved unit data
     * @param context used to access resources
     */
    public UnitTextView (HashMap<String, Object> unitData, Context context) {
        super(context);
        this.context = context;
        this.upgrades = new ArrayList<>();
        possibleUpgrades = new ArrayList<>();
        restrictions = new ArrayList<>();
        this.unitID = (Integer) unitData.get("unitID");
        this.unitName = (String) unitData.get("unitName");
        this.unitCost = (Integer) unitData.get("unitCost");
        this.startingModels = (Integer) unitData.get("startingModels");
        // Only a stored value that is not an Integer reaches the fallback. A missing key just
        // leaves null.
        try {
            this.unitModels = (Integer) unitData.get("unitModels");
        } catch (Exception ex) {
            // The count is read from between the brackets: "[5] Guards" gives 5. Otherwise a
            // zero-cost unit gets 0 models and any other unit gets 1.
            if (unitName.contains("]")) {
                this.unitModels = Integer.parseInt(unitName.substring(unitName.indexOf("[") + 1, unitName.indexOf("]")));
            } else if (unitCost != null && unitCost == 0) {
                this.unitModels = 0;
            } else {
                this.unitModels = 1;
            }
        }
        // These totals are not restored from the map and always start at 0.
        this.rosterUnitCost =  0;
        this.totalUpgradesCost = 0;
        this.unitCategory = (String) unitData.get("category");
        this.armyName = (String) unitData.get("armyName");
        // An absent dictionary stays null here.
        if (unitData.get("currencyDictionary") != null){
            this.currencyDictionary = (HashMap) unitData.get("currencyDictionary");
        }
        if (unitData.get("autoAddDictionary") != null){
            this.autoAddDictionary = (HashMap) unitData.get("autoAddDictionary");
        }
        if (unitData.get("listOfRestrictions") != null){
            ArrayList<HashMap> restrictionData = (ArrayList<HashMap>) unitData.get("listOfRestrictions");
            if (restrictionData != null) {
                for (HashMap restrictionMap : restrictionData){
                    UnitRestriction restriction = UnitRestriction.fromMap(restrictionMap);
                    this.restrictions.add(restriction);
                }
            }
        }
        if (unitData.get("possibleUpgradesList") != null){
            ArrayList<HashMap> upgradeData = (ArrayList<HashMap>) unitData.get("possibleUpgradesList");
            if (upgradeData != null) {
                for (HashMap map : upgradeData){
                    OptionItem option = OptionItem.fromMap(map);
                    this.possibleUpgrades.add(option);
                }
            }
        }
        if (unitData.get("upgradesList") != null){
            ArrayList<HashMap> selectedUpgrades = (ArrayList<HashMap>) unitData.get("upgradesList");
            if (selectedUpgrades != null) {
                for (HashMap optionData : selectedUpgrades) {
                    OptionView option = OptionView.fromSaveMap(optionData, context);
                    this.upgrades.add(option);
                }
            }
        }
    }

    /**
     * Build a StaticLayout for measuring lines.
     */
    private Layout createLayout(String text) {
        // Uses the current paint and the spacing mirrored by setLineSpacing so measured lines
        // match what is drawn.
        return new StaticLayout(text, getPaint(),
                getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
    }

    /**
     * Apply ellipsis according to the available line count.
     */
    private void ellipsizeToLines() {
        int maxLines = getMaxLines();
        String text = fullText;
        boolean changed = false;
        // -1 means no line limit, so the full text is shown unchanged.
        if (maxLines != -1) {
            Layout layout = createLayout(text);
            if (layout.getLineCount() > maxLines) {
                // This is the offset just past the last allowed line.
                int trimPos = layout.getLineEnd(maxLines - 1);
                text = fullText.substring(0, trimPos).trim();
                // Whole trailing words are dropped until the text plus "..." fits. A text with no
                // space left stops here and may still overflow.
                while (createLayout(text + "...").getLineCount() > maxLines) {
                    int lastSpace = text.lastIndexOf(' ');
                    if (lastSpace == -1) {
                        break;
                    }
                    text = text.substring(0, lastSpace);
                }
                text += "...";
                changed = true;
            }
        }
        // settingText stays true while the trimmed text is set so onTextChanged does not replace
        // fullText with it.
        if (!text.equals(getText())) {
            settingText = true;
            try {
                setText(text);
            } finally {
                settingText = false;
            }
        }
        // Cleared so the next draw does not trim again until the text or line limit changes.
        textChangePending = false;
        // Listeners hear only about a change between truncated and fitting.
        if (changed != ellipsized) {
            ellipsized = changed;
            for (OnEllipsizeChangeListener listener : ellipsizeListeners) {
                listener.onEllipsizeChanged(changed);
            }
        }
    }

    /**
     * Remove an upgrade from the unit
     * @param position The spot on the upgrades list where the upgrade is located
     * @param pointsButton Button showing the points total, faded when the points change
     * @return The number of that specific upgrade now taken by the unit
     */
    public int removeUpgrade(int position, Button pointsButton) {
        // Takes one copy of the upgrade off the unit and subtracts one copy's cost from the parent
        // CategoryView. The parent must be a CategoryView or the cast fails. The amount passed is
        // cost - cost*2, which is the negated cost: 15 becomes -15. The position must be a valid
        // index into the upgrades list.
        OptionView upgrade = upgrades.get(position);

        int newCount = upgrade.getRosterQuantity() - 1;

        // When more copies remain, the quantity is lowered in place. At zero the entry is removed,
        // and the method still returns 0.
        if (newCount > 0)
            upgrade.setRosterQuantity(newCount);
        else
            upgrades.remove(upgrade);

        // remove the cost from this option from the category view
        ((CategoryView)getParent()).addCount(upgrade.getOptionCost() - upgrade.getOptionCost() * 2);
        // Any exception from the point bookkeeping is swallowed. The button fades only when
        // subtractPointValues returns true.
        try {
            if (AppHelper.subtractPointValues(upgrade.getCurrencyDictionary(), this.context)) {
                UnitBuilderLayout.fadeOut(pointsButton);
            }
        } catch (Exception ex) {}
        // Models are removed before updateText so the refreshed text shows the new bracket count.
        this.removeModelsAdded(upgrade);
        updateText();

        return newCount;
    }

    /** The upgrade allows for adding additional models to this unit
     * Add the new models to the name **/
    public void applyModelsAdded(OptionView upgrade){
        // Acts only when the name carries a bracketed count. Otherwise the model count is left
        // unchanged.
        if (upgrade.getModelsAdded() > 0 && unitName.contains("[")) {
            int currentTotal = Integer.parseInt(unitName.substring(unitName.indexOf("[")+1, unitName.indexOf("]")));
            int newCount  = currentTotal + upgrade.getModelsAdded();
            setUnitModels(newCount);

            /* If unit model count is tied to a single option we need to replace the number in brackets
             * otherwise, we are adding to the number already in brackets */
            if (hasSingleModelUpgrade()) {
                unitName = unitName.replace("[" + currentTotal + "]", "[" + upgrade.getModelsAdded() + "]");
            } else {
                unitName = unitName.replace("[" + currentTotal + "]", "[" + newCount + "]");
            }
        }
    }

    /**
     * Height is a tenth of the screen height, plus 3 steps of height/68 when expanded. On a 1920
     * px screen that is 192, or 192 + 28*3 = 276. getContext() must be an Activity.
     */
    public void applyLayout(boolean highlight){
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Integer height = metrics.heightPixels/10;
        if(expanded) {
            height += (metrics.heightPixels / 68) * 3;
            // setMaxLines also marks the text for re-trimming on the next draw.
            setMaxLines(2);
        }
        setImage(highlight);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(3,10,3,0);
        setLayoutParams(params);
        updateText();
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Abel-Regular.ttf"));
        setTextSize(14);
        setPadding(16,0,0,3);
        // setEllipsize is overridden to do nothing, so this call has no effect. Truncation comes
        // from ellipsizeToLines.
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
        setGravity(Gravity.CENTER_VERTICAL);
        // Every call registers one more listener on the view tree observer.
        getViewTreeObserver().addOnGlobalLayoutListener(new LineCountListener(this));
    }
    /**
     * Attempt to add an option to this unit.
     *
     * @param option OptionView selected by the user
     * @param pointsButton Button showing the points total, faded when the points change
     * @return true if added successfully, false otherwise
     */
    public boolean addUpgrade(OptionView option, Button pointsButton) {
        // An option is accepted in any of these cases: its ID is among possibleUpgrades; a '$' or
        // '%' rule name lists it in the army's options-by-unit or in the game's rules; or
        // take-any-upgrade is on.
        boolean allowAdd = false;
        ArrayList<String> perUnitRules = new ArrayList<String>();
        //check to see if option is valid
        for (OptionItem item : possibleUpgrades){
            if (item.getOptionId().equals(option.getOptionID())){
                allowAdd = true;
                break;
            } else if (item.getOptionName().charAt(0) == '$' || item.getOptionName().charAt(0) == '%'){
                perUnitRules.add(item.getOptionName());
            }
        }

        //per unit rules
        if (!allowAdd){
            for (String rule : perUnitRules){
                if (allowAdd){
                    break;
                } else {
                    try {
                        if (AppHelper.getSelectedArmy(this.context) != null && AppHelper.getSelectedArmy(this.context).getOptionsByUnit() != null &&
                                AppHelper.getSelectedArmy(this.context).getOptionsByUnit().get(rule) != null) {
                            // A failure is printed and the next rule is tried.
                            ArrayList<OptionItem> options = AppHelper.getSelectedArmy(this.context).getOptionsByUnit().get(rule);
                            for (OptionItem item : options) {
                                if (item.getOptionId().equals(option.getOptionID())) {
                                    allowAdd = true;
                                    break;
                                }
                            }
                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        }

        if (!allowAdd){
            for (String rule : perUnitRules){
                if (allowAdd){
                    break;
                } else {
                    try {
                        // The game-wide rules are the second source, checked only when no army
                        // rule matched.
                        if (AppHelper.getSelectedGame(this.context) != null && AppHelper.getSelectedGame(this.context).getRules() != null &&
                                AppHelper.getSelectedGame(this.context).getRules().get(rule) != null) {
                            ArrayList<OptionItem> options = AppHelper.getSelectedGame(this.context).getRules().get(rule);
                            for (OptionItem item : options) {
                                if (item.getOptionId().equals(option.getOptionID())) {
                                    allowAdd = true;
                                    break;
                                }
                            }
                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        }

        if (!allowAdd && !AppHelper.isTakeAnyUpgrade(this.context)){
            return false;
        }

        // check to see if option is already in the list, if so increment quantity
        boolean isAdded = false;
        // The loop does not break, so every entry with this option's ID has its quantity raised.
        for (int i = 0; i < upgrades.size(); i++){
                if (upgrades.get(i).getOptionID().equals(option.getOptionID())){
                isAdded = true;
                OptionView upgrade = upgrades.get(i);
                upgrade.setRosterQuantity(upgrade.getRosterQuantity() + 1);
            }
        } if (!isAdded){
            // The list stores the result of copy(). This method does not change the quantity of
            // the passed option.
            OptionView clonedOption = option.copy();
            clonedOption.setRosterQuantity(clonedOption.getRosterQuantity() + 1);
            upgrades.add(clonedOption);
        }

        // upgrade the count on the category view
        ((CategoryView)getParent()).addCount(option.getOptionCost());
        try {
            if (AppHelper.addPointValues(option.getCurrencyDictionary(), this.context)) {
                UnitBuilderLayout.fadeOut(pointsButton);
            }
        } catch (Exception ex) {}
        // This runs after the list update so hasSingleModelUpgrade counts the new upgrade.
        applyModelsAdded(option);
        try {
            // Each auto-add key is parsed as an option ID. The matching possible upgrade is added
            // getAutoAddValue(id) times through addUpgrade itself, which repeats the validity
            // check, the cost and its own auto-adds. Non-numeric keys are skipped. A failure in
            // the outer loop skips all remaining auto-adds.
            for (String id : option.getAutoAddDictionary().keySet()) {
                try {
                    Integer upgradeID = Integer.parseInt(id);
                    for (OptionItem optionItem : this.getPossibleUpgradesList()) {
                        if (optionItem.getOptionId().equals(upgradeID)) {
                            if (option.getAutoAddDictionary() != null && option.getAutoAddValue(id) != 0) {
                                for (int n = 0; n < option.getAutoAddValue(id); n++) {
                                    try {
                                        OptionView autoAddView = new OptionView(optionItem, this.context, false);
                                        this.addUpgrade(autoAddView, pointsButton);
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {}
            }
        } catch (Exception ex) {}
        UnitBuilderLayout.fadeOut(this);
        updateText();
        // Returns true even when the point, model or auto-add steps failed.
        return true;
    }

    /** Get autoadd count values **/
    public int getAutoAddCount(String key){
        // Values may be Integer or String at runtime despite the declared type, and both are
        // handled. A missing key gives parseInt(null), which throws NumberFormatException.
        Object value = autoAddDictionary.get(key);
        if (value instanceof Integer){
            return (Integer) value;
        } else {
            return Integer.parseInt(autoAddDictionary.get(key));
        }

    }
    /** For removing additional models from unit **/
    public void removeModelsAdded(OptionView upgrade) {
        // Does nothing unless the upgrade adds models.
        if (upgrade.getModelsAdded() > 0){
            String newName;
            if (unitName.contains("[")){
                int currentTotal = Integer.parseInt(unitName.substring(unitName.indexOf("[")+1, unitName.indexOf("]")));
                int newCount  = currentTotal - upgrade.getModelsAdded();
                setUnitModels(newCount);
                // "[5] Guards" minus 2 becomes "[3] Guards".
                newName = unitName.replace("["+currentTotal+"]", "["+newCount+"]");
            } else {
                // Without a bracket the count starts from unitModels and "[n]" is prefixed with no
                // space. For example, 4 minus 1 gives "[3]" plus the name.
                int newCount = unitModels - upgrade.getModelsAdded();
                setUnitModels(newCount);
                newName = "["+newCount+"]" + unitName;
            }
            this.unitName = newName;
        }
    }

    /** Getters and setters**/
    public String getArmyName() {
        return armyName;
    }

    public HashMap<String, String> getAutoAddDictionary() {
        return autoAddDictionary;
    }

    public HashMap<String, Double> getCurrencyDictionary() {
        return currencyDictionary;
    }

    public ArrayList<UnitRestriction> getListOfRestrictions() {
        return restrictions;
    }

    /**
     * Returns the mirrored field, so this is -1 until setMaxLines is called.
     */
    @Override
    public int getMaxLines() {
        return maxLines;
    }

    public ArrayList<OptionItem> getPossibleUpgradesList() {
        return possibleUpgrades;
    }

    public Integer getRosterUnitCost() {
        return rosterUnitCost;
    }

    /**
     * Get a map of this unit and its upgrades that can be saved.
     *
     * @return map representation of this unit
     */
    public HashMap<String, Object> getSaveUnit(){
        // Keys match those read by the map constructor. rosterUnitCost and totalUpgradesCost are
        // not written. Null dictionaries are saved as empty maps. Non-null ones
        // are stored as the same map objects, not copies.
        HashMap<String, Object> unitData = new HashMap<>();
        unitData.put("unitName", this.unitName);
        unitData.put("unitCost", this.unitCost);
        unitData.put("unitModels", this.unitModels);
        unitData.put("startingModels", this.startingModels);
        unitData.put("unitID", this.unitID);
        unitData.put("category", this.unitCategory);
        unitData.put("armyName", this.armyName);
        if (autoAddDictionary == null){
            unitData.put("autoAddDictionary", new HashMap<String, String>());
        } else {
            unitData.put("autoAddDictionary", this.autoAddDictionary);
        }
        if (currencyDictionary == null){
            unitData.put("currencyDictionary", new HashMap<String, Double>());
        } else {
            unitData.put("currencyDictionary", this.currencyDictionary);
        }
        ArrayList<HashMap> saveUpgrades = new ArrayList<>();
        for (OptionView option : this.upgrades){
            HashMap<String, Object> optionData = option.getSaveOption();
            saveUpgrades.add(optionData);
        }
        unitData.put("upgradesList", saveUpgrades);
        ArrayList<HashMap> possibleUpgrades = new ArrayList<>();
        for (OptionItem option: this.possibleUpgrades){
            HashMap<String, Object> optionData = option.toMap();
            possibleUpgrades.add(optionData);
        }
        unitData.put("possibleUpgradesList", possibleUpgrades);
        ArrayList<HashMap> restrictionData = new ArrayList<>();
        for (UnitRestriction restriction : restrictions){
            HashMap<String, Object> map = restriction.toMap();
            restrictionData.add(map);
        }
        unitData.put("listOfRestrictions", restrictionData);
        return unitData;
    }

    public Integer getStartingModels() {
        return startingModels;
    }

    /**
     * Base cost plus cost times quantity for each upgrade: 100 + 15*2 = 130.
     */
    public double getTotalUnitCost(){
        double unitCost = this.unitCost;

        for (OptionView upgrade :  this.upgrades){
            unitCost += (upgrade.getOptionCost() * upgrade.getRosterQuantity());
        }
        return unitCost;
    }

    public Integer getTotalUpgradesCost() {
        return totalUpgradesCost;
    }

    public String getUnitCategory() {
        return unitCategory;
    }

    public Integer getUnitCost() {
        return unitCost;
    }

    public Integer getUnitID() {
        return unitID;
    }

    public Integer getUnitModels(){
        return unitModels;
    }

    public String getUnitName() {
        return unitName;
    }

    public ArrayList<OptionView> getUpgradesList() {
        return upgrades;
    }

    /**
     * True only when the unit costs 0, starts with 0 models, has auto-adds, and exactly one
     * model-adding copy is taken. Quantities are summed, so a single upgrade at quantity 2 gives
     * false.
     */
    public boolean hasSingleModelUpgrade(){
        int upgrades = 0;
        if (this.unitCost == 0 && this.startingModels == 0 && this.autoAddDictionary.size() > 0 ) {
            for (OptionView upgrade : this.upgrades) {
                if (upgrade.getRosterQuantity() > 0 && upgrade.getModelsAdded() > 0) {
                    upgrades += upgrade.getRosterQuantity();
                }
            }
        }
        return upgrades == 1;
    }

    /**
     * Expand the view to allow two lines of text.
     */
    public void expand() {
        expanded = true;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Two steps of height/68 are added here, against three in applyLayout. On 1920 px that is
        // 192 + 56 = 248.
        int height =  metrics.heightPixels/10 + (metrics.heightPixels/68)*2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(3,10,3,0);
        setLayoutParams(params);
    }

    /**
     * Update the displayed text with the current cost and name.
     */
    public void updateText() {
        // Once the text spans more than one line, the view expands. Nothing shown here clears
        // expanded again.
        if (getLineCount() > 1) {
            expand();
        }
        if (expanded) {
            setEllipsize(TextUtils.TruncateAt.MIDDLE);
            setMaxLines(2);
        }
        // The ".0" is stripped only from the cost part, so "Guards - 130.0" shows as "Guards -
        // 130".
        setText(this.unitName + (" - " + this.getTotalUnitCost()).replaceAll("\\.0(?!\\d)", ""));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Trimming is deferred to the draw so the view width is known when lines are measured.
        if (textChangePending) {
            // The parent method is called directly because this class's setEllipsize ignores every
            // value. This keeps built-in truncation off.
            super.setEllipsize(null);
            ellipsizeToLines();
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Only text set from outside is captured as fullText. The trimmed text set by
        // ellipsizeToLines is skipped.
        if (!settingText) {
            fullText = text.toString();
            textChangePending = true;
        }
    }

    /**
     * Prevent the system from managing ellipsizing.
     */
    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Ignore system ellipsis setting so ellipsis is handled manually.
    }

    /**
     * Receives true when the text became truncated and false when it fits again.
     */
    public interface OnEllipsizeChangeListener {
        void onEllipsizeChanged(boolean ellipsized);
    }

    /** Setters **/
    public void setArmyName(String armyName) {
        this.armyName = armyName;
    }

    public void setAutoAddDictionary(HashMap<String, String> autoAddDictionary) {
        this.autoAddDictionary = autoAddDictionary;
    }

    public void setCurrencyDictionary(HashMap<String, Double> currencyDictionary) {
        this.currencyDictionary = currencyDictionary;
    }

    /**
     * The double-height drawables are used once the view is expanded.
     */
    public void setImage(boolean highlight){
        if (highlight) {
            if (expanded) {
                AppHelper.setBackgroundBitmaps(this, R.drawable.chosen_unit_display_highlighted_double);
            } else {
                AppHelper.setBackgroundBitmaps(this, R.drawable.chosen_unit_display_highlighted);
            }
        } else {
            if (expanded) {
                AppHelper.setBackgroundBitmaps(this, R.drawable.chosen_unit_display_double);
            } else {
                AppHelper.setBackgroundBitmaps(this, R.drawable.chosen_unit_display);
            }
        }
    }

    /**
     * The values are mirrored so createLayout measures with the same spacing.
     */
    @Override
    public void setLineSpacing(float add, float mult) {
        lineSpacingExtra = add;
        lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    public void setListOfRestrictions(ArrayList<UnitRestriction> restrictions) {
        this.restrictions = restrictions;
    }

    /**
     * Marks the text for re-trimming on the next draw with the new limit.
     */
    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
        textChangePending = true;
    }

    public void setPossibleUpgradesList(ArrayList<OptionItem> possibleUpgrades) {
        this.possibleUpgrades = possibleUpgrades;
    }

    public void setRosterUnitCost(Integer rosterUnitCost) {
        this.rosterUnitCost = rosterUnitCost;
    }

    public void setStartingModels(Integer startingModels) {
        this.startingModels = startingModels;
    }

    public void setTotalUpgradesCost(Integer totalUpgradesCost) {
        this.totalUpgradesCost = totalUpgradesCost;
    }

    public void setUnitCategory(String unitCategory) {
        this.unitCategory = unitCategory;
    }

    public void setUnitCost(Integer unitCost) {
        this.unitCost = unitCost;
    }

    public void setUnitID(Integer unitID) {
        this.unitID = unitID;
    }

    public void setUnitModels(Integer unitModels){
        this.unitModels = unitModels;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUpgradesList(ArrayList<OptionView> upgrades) {
        this.upgrades = upgrades;
    }
}
