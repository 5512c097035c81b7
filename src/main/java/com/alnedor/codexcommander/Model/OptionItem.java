/*
 * Represents one option a unit can take, and converts it to and from a HashMap with keys such as
 * optionID, optionCost and listOfRestrictions. The map constructor, also reached through fromMap,
 * fills defaults for missing optional entries. toMap writes the same keys back, with nested
 * restriction maps built by UnitRestriction.toMap, so a map from toMap can be fed back into the
 * constructor.
 */
package com.alnedor.codexcommander.Model;

import java.util.ArrayList;
import java.util.HashMap;

public class OptionItem {
    private Integer optionId;
    private String optionName;
    private ArrayList<UnitRestriction> restrictions;
    private int optionCost;
    private int modelsAdded;
    private HashMap<String, String> autoAddDictionary;
    private HashMap<String, Double> currencyDictionary;
    private String category;
    private boolean exclusive;
    private boolean hidden;


    public static OptionItem fromMap(HashMap<String, Object> map) {
        return new OptionItem(map);
    };

    /**
     * Leaves every field at its default; restrictions stays null here, unlike in the other two
     * constructors.
     */
    public OptionItem() {

    }

    @SuppressWarnings("unchecked")
    public OptionItem(HashMap<String, Object> map) {
        this.restrictions = new ArrayList<UnitRestriction>();

        // optionCost must be present as an Integer, because unboxing a missing value throws and
        // aborts construction. Absent exclusive or hidden entries read as false.
        this.optionId = (Integer) map.get("optionID");
        this.optionName = (String) map.get("optionName");
        this.optionCost = (Integer) map.get("optionCost");
        this.category = (String) map.get("category");
        this.exclusive = Boolean.TRUE.equals(map.get("exclusive"));
        this.hidden = Boolean.TRUE.equals(map.get("hidden"));

        // A missing or non-integer modelsAdded makes the cast throw. The fallback then gives 1
        // when the name contains "Additional" and 0 otherwise; e.g. "Additional Models" adds 1.
        try {
            this.modelsAdded = (int) map.get("modelsAdded");
        }
        catch (Exception e) {
            if (this.optionName.contains("Additional")) {
                this.modelsAdded = 1;
            } else {
                this.modelsAdded = 0;
            }
        }

        // The raw casts do not check key or value types. A value that is not a HashMap throws, the
        // exception is ignored, and the field stays null.
        try {
            if (map.get("currencyDictionary") != null) {
                this.currencyDictionary = (HashMap) map.get("currencyDictionary");
            }
        }
        catch (Exception e) {

        }

        try {
            if (map.get("autoAddDictionary") != null) {
                this.autoAddDictionary = (HashMap) map.get("autoAddDictionary");
            }
        }
        catch (Exception e) {

        }

        // Each restriction map is converted with UnitRestriction.fromMap. If one conversion
        // throws, the loop stops and the restrictions already added are kept.
        try {
            if (map.get("listOfRestrictions") != null) {
                ArrayList<java.util.HashMap> mapRestrictionResults = (ArrayList) map.get("listOfRestrictions");
                if (mapRestrictionResults != null) {
                    for (java.util.HashMap restrictionMap : mapRestrictionResults) {
                        UnitRestriction unitRestriction = UnitRestriction.fromMap(restrictionMap);
                        restrictions.add(unitRestriction);
                    }
                }
            }
        }
        catch (Exception e) {

        }
    }

    @SuppressWarnings("unchecked")
    public HashMap<String, String> getAutoAddDictionary() {
        return this.autoAddDictionary;
    }


    @SuppressWarnings("unchecked")
    public HashMap<String, Double> getCurrencyDictionary() {
        return this.currencyDictionary;
    }

    public void setAutoAddDictionary(HashMap<String, String> autoAddDictionary) {
        this.autoAddDictionary = autoAddDictionary;
    }

    public ArrayList<UnitRestriction> getRestrictions() {
        return this.restrictions;
    }

    public void setCurrencyDictionary(HashMap<String, Double> currencyDictionary) {
        this.currencyDictionary = currencyDictionary;
    }

    /**
     * Builds an option with empty dictionaries and no restrictions.
     */
    public OptionItem(Integer optionId, String optionName, String category, int optionCost, int modelsAdded, boolean exclusive, boolean hidden) {
        this.restrictions = new ArrayList<UnitRestriction>();
        this.autoAddDictionary = new HashMap<String, String>();
        this.currencyDictionary = new HashMap<String, Double>();
        this.optionId = optionId;
        this.optionName = optionName;
        this.category = category;
        this.optionCost = optionCost;
        this.modelsAdded = modelsAdded;
        this.exclusive = exclusive;
        this.hidden = hidden;
    }

    public int getModelsAdded() {
        return modelsAdded;
    }

    public int getOptionCost() {
        return optionCost;
    }

    public Integer getOptionId() {
        return optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    /**
     * Puts the option's own dictionary objects into the map without copying them. When a
     * dictionary is null it writes an empty map instead, so readers find both dictionary keys.
     */
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> option = new HashMap<String, Object>();
        option.put("optionName", this.optionName);
        option.put("optionID", this.optionId);
        option.put("optionCost", this.optionCost);
        option.put("modelsAdded", this.modelsAdded);
        option.put("category", this.category);
        option.put("exclusive", this.exclusive);
        option.put("hidden", this.hidden);

        try {
            if (this.autoAddDictionary != null) {
                option.put("autoAddDictionary", this.autoAddDictionary);
            }
            else {
                option.put("autoAddDictionary", new HashMap<String, String>());
            }
        }
        catch (Exception e) {

        }

        try {
            if (this.currencyDictionary != null) {
                option.put("currencyDictionary", this.currencyDictionary);
            }
            else {
                option.put("currencyDictionary", new HashMap<String, Double>());
            }
        }
        catch (Exception e) {

        }

        // After the no-argument constructor, restrictions is null, so this loop throws and the
        // listOfRestrictions key is left out of the map.
        try {
            ArrayList<java.util.HashMap> mapRestrictionResults = new ArrayList<java.util.HashMap>();
            for (UnitRestriction restriction : this.restrictions) {
                HashMap<String, Object> restrictionMap = restriction.toMap();
                mapRestrictionResults.add(restrictionMap);
            }
            option.put("listOfRestrictions", mapRestrictionResults);
        }
        catch (Exception e) {

        }

        return option;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public boolean isHidden() {
        return hidden;
    }
}
