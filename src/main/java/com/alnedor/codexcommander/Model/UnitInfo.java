/*
 * Plain data record for one unit as loaded for an army. It holds the id, name, base cost, starting
 * model count, category and the army it was selected under. It also holds its options, its
 * restrictions and two per-unit dictionaries for auto-added items and currencies. UnitView copies
 * these values when it builds a row, and its constructor iterates the options list.
 */
package com.alnedor.codexcommander.Model;

import java.util.ArrayList;
import java.util.HashMap;

public class UnitInfo {

    private Integer unitId;
    private String unitName;
    private int unitCost;
    private int startingModels;
    private String unitCategory;
    private String selectedArmy;

    private HashMap<String, String> autoAddDictionary;
    private HashMap<String, Double> currencyDictionary;
    private ArrayList<OptionItem> options;
    private ArrayList<UnitRestriction> restrictions;

    /**
     * Leaves every field null or zero. Options must be set before the unit is handed to UnitView,
     * whose constructor loops over them.
     */
    public UnitInfo() {

    }

    /**
     * Starts with empty options, restrictions and dictionaries, ready to be filled through the
     * getters or replaced through the setters.
     */
    public UnitInfo(Integer unitId, String unitName, int unitCost, int startingModels, String unitCategory, String selectedArmy) {
        this.unitId = unitId;
        this.unitName = unitName;
        this.unitCost = unitCost;
        this.startingModels = startingModels;
        this.unitCategory = unitCategory;
        this.selectedArmy = selectedArmy;
        this.options = new ArrayList<OptionItem>();
        this.restrictions = new ArrayList<UnitRestriction>();

        this.autoAddDictionary = new HashMap<String, String>();
        this.currencyDictionary = new HashMap<String, Double>();
   }

    public HashMap<String, String> getAutoAddDictionary() {
        return autoAddDictionary;
    }

    public void setOptions(ArrayList<OptionItem> options) {
        this.options = options;
    }

    public void setAutoAddDictionary(HashMap<String, String> autoAddDictionary) {
        this.autoAddDictionary = autoAddDictionary;
    }

    public HashMap<String, Double> getCurrencyDictionary() {
        return currencyDictionary;
    }

    public void setRestrictions(ArrayList<UnitRestriction> restrictions) {
        this.restrictions = restrictions;
    }

    public void setCurrencyDictionary(HashMap<String, Double> currencyDictionary) {
        this.currencyDictionary = currencyDictionary;
    }

    public ArrayList<OptionItem> getOptions() {
        return options;
    }

    public ArrayList<UnitRestriction> getRestrictions() {
        return restrictions;
    }

    public int getStartingModels() {
        return startingModels;
    }

    public String getUnitCategory() {
        return unitCategory;
    }

    public int getUnitCost() {
        return unitCost;
    }

    public Integer getUnitID() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }
}
