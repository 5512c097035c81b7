/*
 * Field names and map keys match, except numberNeededToFind, which is stored under
 * numberOfTimesNeededToBeFound. fromMap recurses into each nested map and toMap recurses over
 * additionalRestrictions, so a round trip rebuilds the whole tree. getAdditionalRestrictions is
 * the only accessor.
 */
package com.alnedor.codexcommander.Model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One restriction from the game data, carried by armies, units and options. It is only stored and
 * saved: toMap writes every field under the game-file keys, and fromMap reads them back, nested
 * additionalRestrictions included.
 */
public class UnitRestriction {
    private String errorMessage;
    private String nameOfCheck;
    private String conditionalType;
    private int numberNeeded;
    /**
     * Read and written under the key numberOfTimesNeededToBeFound, not under its own name.
     */
    private int numberNeededToFind;
    private int maxAllowed;
    private String globalProperty;
    private String nameOfUnitProperty;
    private String nameOfUpgradeProperty;
    /**
     * These two are Integer, so a missing id stays null through fromMap and toMap. A missing key
     * for an int field would instead fail on unboxing.
     */
    private Integer upgradeID;
    private Integer unitID;
    private int startingModels;
    private int multiplier;
    private ArrayList<String> listOfNamesOfCompareUpgradeID;
    private String nameOfCompareUpgradeProperty;
    private ArrayList<String> listOfNamesOfUnitID;
    private ArrayList<String> listOfNamesOfUpgradeID;
    private ArrayList<UnitRestriction> additionalRestrictions;

    /**
     * Stores every argument as given, lists included, with no copy or check. fromMap always passes
     * a fresh empty additionalRestrictions list and fills it afterwards.
     */
    public UnitRestriction(String errorMessage, String nameOfCheck, String conditionalType, int numberNeeded, int numberNeededToFind, int maxAllowed, String globalProperty, String nameOfUnitProperty, String nameOfUpgradeProperty, Integer upgradeID, Integer unitID, int startingModels, int multiplier, ArrayList<String> listOfNamesOfCompareUpgradeID, String nameOfCompareUpgradeProperty, ArrayList<String> listOfNamesOfUnitID, ArrayList<String> listOfNamesOfUpgradeID, ArrayList<UnitRestriction> additionalRestrictions) {
        this.errorMessage = errorMessage;
        this.nameOfCheck = nameOfCheck;
        this.conditionalType = conditionalType;
        this.numberNeeded = numberNeeded;
        this.numberNeededToFind = numberNeededToFind;
        this.maxAllowed = maxAllowed;
        this.globalProperty = globalProperty;
        this.nameOfUnitProperty = nameOfUnitProperty;
        this.nameOfUpgradeProperty = nameOfUpgradeProperty;
        this.upgradeID = upgradeID;
        this.unitID = unitID;
        this.startingModels = startingModels;
        this.multiplier = multiplier;
        this.listOfNamesOfCompareUpgradeID = listOfNamesOfCompareUpgradeID;
        this.nameOfCompareUpgradeProperty = nameOfCompareUpgradeProperty;
        this.listOfNamesOfUnitID = listOfNamesOfUnitID;
        this.listOfNamesOfUpgradeID = listOfNamesOfUpgradeID;
        this.additionalRestrictions = additionalRestrictions;
    }

    /**
     * The live list: GameDataManager fills it in place with the nested restrictions.
     */
    public ArrayList<UnitRestriction> getAdditionalRestrictions() {
        return additionalRestrictions;
    }

    @SuppressWarnings("unchecked")
    public static UnitRestriction fromMap(HashMap<String, Object> map) {
        // numberNeeded, numberOfTimesNeededToBeFound, maxAllowed, startingModels and multiplier
        // must each be present as an Integer. A missing key unboxes null into an int parameter and
        // throws NullPointerException, and a value of another type throws ClassCastException.
        // String and list keys may be absent and stay null.
        UnitRestriction restriction = new UnitRestriction((String) map.get("errorMessage"), (String) map.get("nameOfCheck"), (String) map.get("conditionalType"), (Integer) map.get("numberNeeded"), (Integer) map.get("numberOfTimesNeededToBeFound"), (Integer) map.get("maxAllowed"), (String) map.get("globalProperty"), (String) map.get("nameOfUnitProperty"), (String) map.get("nameOfUpgradeProperty"), (Integer) map.get("upgradeID"), (Integer) map.get("unitID"), (Integer) map.get("startingModels"), (Integer) map.get("multiplier"), (ArrayList<String>) map.get("listOfNamesOfCompareUpgradeID"), (String) map.get("nameOfCompareUpgradeProperty"), (ArrayList<String>) map.get("listOfNamesOfUnitID"), (ArrayList<String>) map.get("listOfNamesOfUpgradeID"), new ArrayList<UnitRestriction>());
        // A missing or null additionalRestrictions key leaves the list empty. Each nested map
        // becomes a UnitRestriction through the same fromMap, so nesting depth is bounded only by
        // the call stack.
        if (map.get("additionalRestrictions") != null) {
            for (HashMap<String, Object> additional : (ArrayList<HashMap<String, Object>>) map.get("additionalRestrictions")) {
                restriction.additionalRestrictions.add(fromMap(additional));
            }
        }
        return restriction;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("errorMessage", errorMessage);
        map.put("nameOfCheck", nameOfCheck);
        map.put("conditionalType", conditionalType);
        // The int fields autobox to Integer here, so the map toMap builds satisfies the casts in
        // fromMap.
        map.put("numberNeeded", numberNeeded);
        map.put("numberOfTimesNeededToBeFound", numberNeededToFind);
        map.put("maxAllowed", maxAllowed);
        map.put("globalProperty", globalProperty);
        map.put("nameOfUnitProperty", nameOfUnitProperty);
        map.put("nameOfUpgradeProperty", nameOfUpgradeProperty);
        // Null ids are put as null rather than left out, so every restriction produces the same
        // key set.
        map.put("upgradeID", upgradeID);
        map.put("unitID", unitID);
        map.put("startingModels", startingModels);
        map.put("multiplier", multiplier);
        map.put("listOfNamesOfCompareUpgradeID", listOfNamesOfCompareUpgradeID);
        map.put("nameOfCompareUpgradeProperty", nameOfCompareUpgradeProperty);
        map.put("listOfNamesOfUnitID", listOfNamesOfUnitID);
        map.put("listOfNamesOfUpgradeID", listOfNamesOfUpgradeID);
        // additionalRestrictions must not be null here, since it is iterated directly. The key is
        // always written, as an empty list when there are no nested restrictions.
        ArrayList<HashMap<String, Object>> additional = new ArrayList<>();
        for (UnitRestriction restriction : additionalRestrictions) {
            additional.add(restriction.toMap());
        }
        map.put("additionalRestrictions", additional);
        return map;
    }
}
