/*
 * Builds one unit row in the army list: a chevron, a label showing the unit name with its total
 * cost, and option rows kept for display beneath it. The constructor copies fields from a
 * UnitInfo. buildViews then sizes and adds the child views, and populateOptions turns each
 * unactivated option into an EquipmentView or OptionView stored in options. CollapseAllLayout
 * reads expanded and unactivatedOptions directly to decide which rows to toggle.
 */
package com.alnedor.codexcommander.Model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedor.codexcommander.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class UnitView extends UnitLayoutBase {

    LinearLayout headerRow;
    ImageView chevron;
    public boolean expanded = false;
    public Context context;
    private Integer unitID;
    private String unitName;
    private Integer unitCost;
    private String unitCategory;
    private Integer startingModels;
    private ArrayList<UnitRestriction> listOfRestrictions;
    private String selectedArmy;
    private HashMap<String, String> autoAddDictionary;
    private HashMap<String, Double> currencyDictionary;
    private ArrayList<UnitLayoutBase> options;
    /**
     * The list that both computeTotalCost and populateOptions search.
     */
    public ArrayList<OptionItem> unactivatedOptions;
    TextView priceLabel;


    /**
     * A missing key reaches Integer.parseInt(null), which throws NumberFormatException.
     * computeTotalCost catches it and skips that key.
     */
    public int getAutoAddValue(HashMap<String, String> autoAddDictionary, String unitID) {
        Object result = autoAddDictionary.get(unitID);

        // Values may hold Integers at runtime even though the map is typed as String
        if (result instanceof Integer) {
            return ((Integer) result).intValue();
        }
        return Integer.parseInt(autoAddDictionary.get(unitID));
    }

    /**
     * For each key that matches an option id in unactivatedOptions, adds cost times count, then
     * recurses into that option's own auto-add dictionary. E.g. {"5":"2"} with option 5 costing 10
     * gives 20. If option 5 also auto-adds {"7":"1"} and option 7 costs 3, the total is 23, since
     * the nested cost is added once and not multiplied by the outer count.
     */
    public int computeTotalCost(HashMap<String, String> autoAddDictionary) {
        try {
            Iterator<String> unitIdIt = autoAddDictionary.keySet().iterator();
            int cost = 0;
            while (unitIdIt.hasNext()) {
                String unitID = unitIdIt.next();
                // Failures are isolated per key and per option, so a non-numeric key or count
                // drops only that entry. A null dictionary makes the outer catch return 0.
                try {
                    int unitCount = this.getAutoAddValue(autoAddDictionary, unitID);
                    for (OptionItem option : this.unactivatedOptions) {
                        try {
                            // The Integer id is unboxed, so values are compared rather than
                            // references; a null id throws and that option is skipped.
                            if (option.getOptionId() == Integer.parseInt(unitID)) {
                                cost += (option.getOptionCost() * unitCount);
                                if (option.getAutoAddDictionary() != null) {
                                    if (option.getAutoAddDictionary().size() > 0) {
                                        cost += this.computeTotalCost(option.getAutoAddDictionary());
                                    }
                                }
                            }
                        }
                        catch (Exception e) {

                        }
                    }
                }
                catch (Exception e) {

                }
            }


            return cost;
        }
        catch (Exception e) {
            return 0;
        }
    }


    /**
     * Requires unitInfo.getOptions() to be non-null, as it is after the full UnitInfo constructor.
     * A null restriction list is replaced by an empty one, and both dictionaries are shared with
     * unitInfo rather than copied.
     */
    public UnitView(UnitInfo unitInfo, Context context, String selectedArmy) {
        super(context);
        this.unitID = unitInfo.getUnitID();
        this.unitName = unitInfo.getUnitName();
        this.unitCost = unitInfo.getUnitCost();
        this.unitCategory = unitInfo.getUnitCategory();
        this.startingModels = unitInfo.getStartingModels();
        if (unitInfo.getRestrictions() != null) {
            this.listOfRestrictions = unitInfo.getRestrictions();
        }
        else {
            this.listOfRestrictions = new ArrayList<UnitRestriction>();
        }

        this.selectedArmy = selectedArmy;
        this.autoAddDictionary = unitInfo.getAutoAddDictionary();
        this.currencyDictionary = unitInfo.getCurrencyDictionary();

        this.options = new ArrayList<UnitLayoutBase>();

        // A new list holding the same OptionItem objects, so adding or removing entries here
        // leaves the UnitInfo's list unchanged.
        this.unactivatedOptions = new ArrayList<OptionItem>();
        for (OptionItem option : unitInfo.getOptions()) {
            unactivatedOptions.add(option);
        }

        this.context = context;
    }

    /**
     * Must run after construction, with a context that is an Activity, because the display metrics
     * are read through that cast.
     */
    public void buildViews() {

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;

        // Integer division happens before Math.round; e.g. a 1080-pixel wide display gives 1080 /
        // 121 = 8.
        int margin  = Math.round(metrics.widthPixels / 121);

        AppHelper.setBackgroundBitmaps(this, R.drawable.unit_display1);


        this.setOrientation(LinearLayout.HORIZONTAL);
        // Row height is a tenth of the screen height plus half of height / 68; e.g. 1920 gives 192
        // + (int)(28 * 0.5) = 206. The header column below uses the same value as its width.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (heightPixels / 10) + (int)((heightPixels / 68) * 0.5));
        params.setMargins(10, 20, 0, 0);
        this.setLayoutParams(params);

        headerRow = new LinearLayout(context);
        LinearLayout.LayoutParams headerRowParams = new LinearLayout.LayoutParams((heightPixels / 10) + (int)((heightPixels / 68) * 0.5), LayoutParams.MATCH_PARENT);
        headerRow.setLayoutParams(headerRowParams);
        headerRow.setPadding((int)(margin / 1.5), (int)(margin * 1.3), 0, 0);
        this.addView(headerRow);

        chevron = new ImageView(context);
        // The chevron side is 70 percent of a tenth of the height; e.g. 192 * 0.7 truncates to 134
        // pixels.
        LinearLayout.LayoutParams chevronParams = new LinearLayout.LayoutParams((int)((heightPixels / 10) * 0.7), (int)((heightPixels / 10) * 0.7));
        chevron.setLayoutParams(chevronParams);
        headerRow.addView(chevron);
        // Rows with no options keep the same image but are drawn at half opacity.
        if (this.unactivatedOptions.size() > 0) {
            AppHelper.setBackgroundBitmaps(chevron, R.drawable.uncollapsed_chevron);
        }
        else {
            chevron.setAlpha(.5f);
            AppHelper.setBackgroundBitmaps(chevron, R.drawable.uncollapsed_chevron);
        }

        priceLabel = new TextView(context);
        priceLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The label shows base cost plus auto-added cost; e.g. a base of 50 with the 23 above
        // reads "Name - 73".
        priceLabel.setText(this.unitName + " - " + String.valueOf(this.computeTotalCost(this.autoAddDictionary) + this.unitCost));
        AppHelper.applyTextStyle(priceLabel, 14, context);
        priceLabel.setGravity(Gravity.CENTER_VERTICAL);
        priceLabel.setPadding(0, 0, 0, 5);
        priceLabel.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        this.addView(priceLabel);

    }

    /**
     * Appends to options on every call, so a second call adds the rows again. A name starting with
     * '$' builds an equipment block from equipmentDictionary, and '%' builds one from the selected
     * game's rules. Both lookups use the full name with its marker, and replace strips every
     * marker from the shown name. Any other name gets a plain OptionView.
     */
    public void populateOptions(HashMap<String, ArrayList<OptionItem>> equipmentDictionary){

        try {
            for (OptionItem optionItem : this.unactivatedOptions) {
                try {
                    // An empty or null name throws here, and that option gets no row.
                    if (optionItem.getOptionName().charAt(0) == '$') {
                        try {
                            String optionName = optionItem.getOptionName().replace("$", "");
                            EquipmentView equipmentView = new EquipmentView(this.context, optionName, equipmentDictionary.get(optionItem.getOptionName()));
                            equipmentView.buildLayout();
                            this.options.add(equipmentView);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else if (optionItem.getOptionName().charAt(0) == '%') {
                        try {
                            String groupName = optionItem.getOptionName().replace("%", "");
                            EquipmentView equipmentView = new EquipmentView(this.context, groupName, AppHelper.getSelectedGame(this.context).getRules().get(optionItem.getOptionName()));
                            equipmentView.buildLayout();
                            this.options.add(equipmentView);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        OptionView optionView = new OptionView(optionItem, this.context, false);
                        optionView.buildView();
                        this.options.add(optionView);
                    }
                }
                catch (Exception e) {

                }
            }
        }
        catch (Exception e) {

        }
    }

    public HashMap<String, String> getAutoAddDictionary() {
        return autoAddDictionary;
    }

    public void setAutoAddDictionary(HashMap<String, String> autoAddDictionary) {
        this.autoAddDictionary = autoAddDictionary;
    }

    public HashMap<String, Double> getCurrencyDictionary() {
        return currencyDictionary;
    }

    public void setCurrencyDictionary(HashMap<String, Double> currencyDictionary) {
        this.currencyDictionary = currencyDictionary;
    }


    public ArrayList<UnitRestriction> getListOfRestrictions() {
        return listOfRestrictions;
    }

    public void setListOfRestrictions(ArrayList<UnitRestriction> listOfRestrictions) {
        this.listOfRestrictions = listOfRestrictions;
    }

    public ArrayList<UnitLayoutBase> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<UnitLayoutBase> options) {
        this.options = options;
    }

    public String getSelectedArmy() {
        return selectedArmy;
    }

    public void setSelectedArmy(String selectedArmy) {
        this.selectedArmy = selectedArmy;
    }

    public Integer getStartingModels() {
        return startingModels;
    }

    public void setStartingModels(Integer startingModels) {
        this.startingModels = startingModels;
    }

    public ArrayList<OptionItem> getUnactivatedOptions() {
        return unactivatedOptions;
    }

    public void setUnactivatedOptions(ArrayList<OptionItem> unactivatedOptions) {
        this.unactivatedOptions = unactivatedOptions;
    }

    public String getUnitCategory() {
        return unitCategory;
    }

    public void setUnitCategory(String unitCategory) {
        this.unitCategory = unitCategory;
    }

    public Integer getUnitCost() {
        return unitCost;
    }

    public void setUnitCost(Integer unitCost) {
        this.unitCost = unitCost;
    }

    public Integer getUnitID() {
        return unitID;
    }

    public void setUnitID(Integer unitID) {
        this.unitID = unitID;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
