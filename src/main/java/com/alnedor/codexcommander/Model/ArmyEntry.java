/*
 * Holds one army's data in memory: its units, option lists keyed by a string unit key, unit
 * restrictions, category names and the army name. The constructor starts every collection empty
 * and leaves only the name null. The getters hand back the live collections, so callers fill them
 * in place rather than through setters.
 */
package com.alnedor.codexcommander.Model;

import java.util.ArrayList;
import java.util.HashMap;

public class ArmyEntry {
    private ArrayList<UnitInfo> units;
    private HashMap<String, ArrayList<OptionItem>> optionsByUnit;
    private ArrayList<UnitRestriction> restrictions;
    private ArrayList<String> categories;
    private String armyName;

    public ArmyEntry() {
        this.units = new ArrayList<UnitInfo>();
        this.optionsByUnit = new HashMap<String, ArrayList<OptionItem>>();
        this.restrictions = new ArrayList<UnitRestriction>();
        this.categories = new ArrayList<String>();
    }



    public ArrayList<String> getCategories() {
        return categories;
    }

    public void setArmyName(String armyName) {
        this.armyName = armyName;
    }

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
    }

    public String getArmyName() {
        return armyName;
    }

    public ArrayList<UnitRestriction> getRestrictions() {
        return restrictions;
    }

    public HashMap<String, ArrayList<OptionItem>> getOptionsByUnit() {
        return optionsByUnit;
    }

    public ArrayList<UnitInfo> getUnits() {
        return units;
    }
}
