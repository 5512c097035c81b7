/*
 * Loads, saves, merges and downloads game data kept as JSON in the app's private files directory.
 * Each game file is named "CCGameData" plus the game name with spaces turned to dashes plus
 * ".txt", and writeGameFile, readGameFile, deleteGameFile and getSavedGameNames all build or parse
 * that same pattern. mergeGameJson folds several downloaded JSON documents into one map with the
 * keys loadGame reads back: gameName, listOfCurrencies, gameCategories, listOfEquipmentOptions and
 * armies. loadGame turns such a map into a UnitSummary with loadEquipmentOptions, loadRestrictions
 * and the recursive buildRestrictions, then sorts armies and units by name. Parsing is lenient, so
 * a malformed entry is mostly skipped rather than failing the whole load.
 */
package com.alnedor.codexcommander.Model;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * Has only static methods and no fields, so every method works from its arguments and the app's
 * files directory.
 */
public final class GameDataManager {
    /**
     * Turns stored file names back into display names, for example "CCGameDataMy-Game.txt" gives
     * "My Game".
     */
    public static ArrayList<String> getSavedGameNames(Context context) {
        try {
            ArrayList<String> listOfGames = new ArrayList<String>();

            // If the listing returns null, the loop throws and the method returns null instead of
            // a list.
            String[] allFiles = context.getFilesDir().list();
            for (int i = 0; i < allFiles.length; i++) {
                String fileName = allFiles[i];

                // The marker may appear anywhere in the file name, not only at its start.
                if (fileName.contains("CCGameData")) {
                    // 10 is the length of "CCGameData", and the cut ends at the first ".txt". A
                    // matching name without ".txt" makes indexOf return -1, so substring throws
                    // and the whole call returns null. Every dash becomes a space, so a name saved
                    // as "A-B" is listed as "A B".
                    listOfGames.add(fileName.substring(fileName.indexOf("CCGameData") + 10, fileName.indexOf(".txt")).replaceAll("-", " "));
                }
            }

            return listOfGames;

        }catch (Throwable throwable)
        {
            // Catching Throwable also covers errors, so any failure here ends in the null below.
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Parses restriction maps into UnitRestriction objects appended to newRestrictions, and
     * recurses to fill each restriction's own additional restrictions. It returns newRestrictions
     * itself when there is input, and a new empty list for null input or an escaped exception.
     */
    public static ArrayList<UnitRestriction> buildRestrictions(ArrayList<UnitRestriction> newRestrictions, ArrayList<HashMap<String, Object>> restrictionHolder) {
        try {
            if(restrictionHolder != null)
            {
                String errorMessage;
                String nameOfCheck;
                String conditionalType;
                int numberNeeded;
                int numberNeededToFind;
                int maxAllowed;
                String globalProperty;
                String nameOfUnitProperty;
                String nameOfUpgradeProperty;
                Integer upgradeID;
                Integer unitID;
                int startingModels;
                int multiplier;
                ArrayList<String> listOfNamesOfUnitID;
                ArrayList<String> listOfNamesOfUpgradeID;
                ArrayList<String> listOfNamesOfCompareUpgradeID;
                String nameOfCompareUpgradeProperty;

                for(HashMap<String, Object> restrictionMap : restrictionHolder)
                {
                    listOfNamesOfUnitID = new ArrayList<String>();
                    // The empty default survives only when the value is present but not a list; a
                    // missing key yields null, because casting null succeeds.
                    try{listOfNamesOfUnitID = (ArrayList<String>) restrictionMap.get("listOfNamesOfUnitID");}catch(Exception e){}
                    listOfNamesOfUpgradeID = new ArrayList<String>();
                    try{listOfNamesOfUpgradeID  = (ArrayList<String>) restrictionMap.get("listOfNamesOfUpgradeID");}catch(Exception e){}
                    listOfNamesOfCompareUpgradeID = new ArrayList<String>();
                    try{listOfNamesOfCompareUpgradeID  = (ArrayList<String>) restrictionMap.get("listOfNamesOfCompareUpgradeID");}catch(Exception e){}
                    try{
                    errorMessage = (String)restrictionMap.get("errorMessage");
                    nameOfCheck = (String)restrictionMap.get("nameOfCheck");
                    conditionalType = (String)restrictionMap.get("conditionalType");
                    // These int fields are unboxed, so a missing value, or a JSON number read as
                    // Double such as 2.0, throws and the empty catch drops this one restriction.
                    // upgradeID and unitID stay Integer and may be null.
                    numberNeeded = (Integer)restrictionMap.get("numberNeeded");
                    numberNeededToFind = (Integer)restrictionMap.get("numberOfTimesNeededToBeFound");
                    maxAllowed =  (Integer)restrictionMap.get("maxAllowed");
                    globalProperty = (String)restrictionMap.get("globalProperty");
                    nameOfUnitProperty = (String)restrictionMap.get("nameOfUnitProperty");
                    nameOfUpgradeProperty = (String)restrictionMap.get("nameOfUpgradeProperty");
                    upgradeID = (Integer)restrictionMap.get("upgradeID");
                    unitID = (Integer)restrictionMap.get("unitID");
                    startingModels =  (Integer)restrictionMap.get("startingModels");
                    multiplier = (Integer)restrictionMap.get("multiplier");
                    nameOfCompareUpgradeProperty =  (String)restrictionMap.get("nameOfCompareUpgradeProperty");

                    // The restriction starts with a fresh empty list of additional restrictions,
                    // which the next call fills through getAdditionalRestrictions.
                    UnitRestriction restriction = new UnitRestriction(errorMessage, nameOfCheck, conditionalType, numberNeeded, numberNeededToFind, maxAllowed, globalProperty, nameOfUnitProperty, nameOfUpgradeProperty, upgradeID, unitID, startingModels, multiplier, listOfNamesOfCompareUpgradeID, nameOfCompareUpgradeProperty, listOfNamesOfUnitID, listOfNamesOfUpgradeID, new ArrayList<UnitRestriction>());

                    // The recursion depth follows the nesting of "additionalRestrictions". A null
                    // value there makes the nested call return a new list without touching this
                    // restriction's list.
                    buildRestrictions(restriction.getAdditionalRestrictions(), (ArrayList<HashMap<String, Object>>)restrictionMap.get("additionalRestrictions"));

                    // A restriction is appended only after its nested ones are built, and the
                    // nested call catches its own exceptions.
                    newRestrictions.add(restriction);
                    }catch(Exception e)
                    {

                    }
                    }

                return newRestrictions;
            }
            return new ArrayList<UnitRestriction>();

        }catch(Exception e)
        {
            return new ArrayList<UnitRestriction>();
        }

    }


    /**
     * Each string is a JSON document holding a "games" array. The first game entry found supplies
     * the name, currencies, categories, equipment options and armies. Every later entry, in the
     * same or a later document, adds only its armies. Returns null when no string yields a game.
     */
    public static HashMap<String, Object> mergeGameJson(ArrayList<String> jsonInfos)
    {
        HashMap<String, Object> mergedGame = null;
        ArrayList<HashMap>games = null;
        for(String jsonInfo : jsonInfos)
        {
            HashMap<String, Object> game = null;
            try {
                // Jackson reads JSON objects as LinkedHashMap (a HashMap subclass) and arrays as
                // ArrayList, which the casts below depend on.
                game = new ObjectMapper().readValue(jsonInfo, HashMap.class);
            } catch (IOException e) {
                // An unparsable string is logged and skipped, and the loop moves on to the next
                // one.
                e.printStackTrace();
            }
            if(game != null) {
                games = (ArrayList<HashMap>) game.get("games");
            } else {
                games = null;
            }
            if(games != null) {
                for (HashMap<String, Object> gameData : games) {
                    // Only the very first game entry across all documents takes this branch.
                    if(mergedGame == null)
                    {
                        mergedGame = new HashMap<String, Object>();
                        mergedGame.put("gameName", gameData.get("gameName"));
                        try {mergedGame.put("listOfCurrencies", gameData.get("listOfCurrencies"));}catch(Exception ex){}
                        try {mergedGame.put("gameCategories", gameData.get("gameCategories"));} catch (Exception ex){}
                        try {mergedGame.put("listOfEquipmentOptions", gameData.get("listOfEquipmentOptions"));} catch (Exception ex){}
                        // The first game's own armies list becomes the merged list, so later
                        // armies are appended to that same list object.
                        mergedGame.put("armies", gameData.get("armies"));
                    }else{
                        ArrayList<HashMap>armies = (ArrayList<HashMap>)mergedGame.get("armies");
                        // A later game entry without "armies" makes this loop throw
                        // NullPointerException, which is not caught here and leaves the method.
                        for(HashMap army : (ArrayList<HashMap>)gameData.get("armies")){
                            armies.add(army);
                        }
                        mergedGame.put("armies", armies);
                    }
                }
            }
        }

            return mergedGame;
    }

    /**
     * Builds the same path as writeGameFile. File.delete returns false when the file is absent,
     * and that result is ignored.
     */
    public static void deleteGameFile(String gameName, Context packageContext) {
        gameName = gameName.replaceAll(" ", "-");
        String fileName = packageContext.getFilesDir().getAbsolutePath() + "/CCGameData" +  gameName + ".txt";
        File targetFile = new File(fileName);
        targetFile.delete();
    }

    /**
     * Sends either a GitHub URL or a plain game name to a GameDownloader built with the callback
     * and context.
     */
    public static void downloadGame(String gameName, boolean useURL, Context context , GameNameCallback callback) {
        GameDownloader downloader = new GameDownloader(callback, context);
        if(useURL) {
            // 11 is the length of "github.com/". The next path segment is the owner and the one
            // after it the repo, so "github.com/owner/Repo-Name" requests the owner/Repo-Name zipball
            // with name "Repo-Name".
            gameName = gameName.substring(gameName.indexOf("github.com/")+11);
            // The owner is the text up to the first slash after "github.com/".
            String user = gameName.substring(0,gameName.indexOf("/"));
            // split("/")[0] drops any trailing path, so "github.com/owner/Repo/tree/x" still
            // requests Repo.
            gameName = gameName.substring(gameName.indexOf("/")+1).split("/")[0];
            // The system property "codexcommander.githubApi" can replace the API base, which
            // defaults to api.github.com.
            downloader.execute(System.getProperty("codexcommander.githubApi", "https://api.github.com") + "/repos/" + user + "/" + gameName + "/zipball/master", gameName);

        }else {
            // A plain name maps to a repository under ExampleOrg with spaces turned to dashes, so
            // "My Game" requests ExampleOrg/My-Game. The dashed name is also the name passed to
            // the downloader.
            downloader.execute(System.getProperty("codexcommander.githubApi", "https://api.github.com") + "/repos/ExampleOrg/" + gameName.replaceAll(" ", "-") + "/zipball/master", gameName.replaceAll(" ", "-"));
        }

    }

    public static void saveGame(HashMap<String, Object>gameRow,String gameName, Context packageContext)
    {
        // Saving is just a file write; the map is stored as it is given.
        writeGameFile(gameRow, gameName, packageContext);
    }

    /**
     * Builds a UnitSummary from a saved game file. Any exception that escapes the steps below
     * gives a summary titled "Error loading game".
     */
    public static UnitSummary loadGame(String gameName, Context packageContext)
    {
        try {


            // A missing file yields a map holding only an empty "games" list, so the summary ends
            // up with no armies. A file that fails to parse yields an empty map.
            HashMap<String, Object> jsonAllData = readGameFile(gameName, packageContext);

            //---------Create UnitSummary and Initiate variables----------
            UnitSummary summary = new UnitSummary();
            // The label keeps the name as passed in, while the title comes from the file's
            // "gameName" key.
            summary.label = gameName;
            ArrayList<String> armyNames = new ArrayList<String>();
            try {
                String title = "";
                // A missing gameName leaves the title empty instead of null.
                if (jsonAllData.get("gameName") != null)
                    title = (String) jsonAllData.get("gameName");
                summary.setTitle(title);
            } catch (Exception e) {//Error with title, but title not necessary
                e.printStackTrace();
            }

            try {
                // A missing key passes null to setExtras; only a value that is not a list reaches
                // the catch below.
                ArrayList<String> extras = (ArrayList<String>) jsonAllData.get("gameCategories");
                summary.setExtras(extras);
            } catch (Exception e) {
                summary.setExtras(new ArrayList<String>(Arrays.asList(new String[]{"Error with category data"})));
            }

            //--------Retrieve Currencies--------
            HashMap<String, Double> costs = new HashMap<String, Double>();
            // Each listed currency starts at 0.0 in the cost map, for example ["Points","Power"]
            // gives {Points=0.0, Power=0.0}.
            ArrayList<String> currencies = new ArrayList<String>();
            try{currencies = (ArrayList<String>) jsonAllData.get("listOfCurrencies");}catch(Exception e){}
            if(currencies!= null)
            {
                for (String currency : currencies) {
                    costs.put(currency, 0.0);

                }
            }
            summary.setCosts(costs);
            ArrayList<OptionItem> options = new ArrayList<OptionItem>();
            //--------Retrieve Equipment Options-------
                     try {
                // Game-wide equipment options become rules keyed by equipmentName; a later entry
                // with the same name replaces the earlier one.
                ArrayList<HashMap<String, Object>> listOfEquipmentOptions = (ArrayList<HashMap<String, Object>>)jsonAllData.get("listOfEquipmentOptions");
                if(listOfEquipmentOptions != null) {
                    for (HashMap<String, Object> equipment : listOfEquipmentOptions) {
                        try {
                            // A fresh list is made for each equipment entry so each rule keeps its
                            // own options; reusing one list would make every key share the same
                            // options.
                            options = new ArrayList<OptionItem>();

                            ArrayList<HashMap<String, Object>> listOfOptions = new ArrayList<HashMap<String, Object>>();
                            try{listOfOptions  = (ArrayList<HashMap<String, Object>>) equipment.get("listOfOptions");}catch(Exception e){}
                           loadEquipmentOptions(options, listOfOptions);
                            summary.getRules().put((String) equipment.get("equipmentName"), options);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {


            }

            //---------Retrieve List of Armies---------
            ArrayList<HashMap<String, Object>> listOfArmies = new ArrayList<HashMap<String, Object>>();

            try {

                    // A missing "armies" key gives null here, and the guard below then skips the
                    // army loop.
                    listOfArmies = (ArrayList<HashMap<String, Object>>) jsonAllData.get("armies");


            } catch (Exception e) {


            }
          if(listOfArmies != null) {
              for (HashMap<String, Object> army : listOfArmies) {
                  try {
                      ArmyEntry armyEntry = new ArmyEntry();
                      armyEntry.setArmyName((String) army.get("armyName"));
                      // The name is recorded before the rest of the army is parsed.
                      armyNames.add(armyEntry.getArmyName());

                      ArrayList<String> armyCategories = new ArrayList<String>();
                      // Categories start with the game-wide ones, and the army's own are appended
                      // after them.
                      armyCategories.addAll(summary.extras);
                      try {
                          // A missing army category list makes addAll throw, and the empty catch
                          // leaves only the game-wide categories.
                          armyCategories.addAll((ArrayList<String>) army.get("armyCategories"));
                      } catch (Exception e) {

                      }

                      armyEntry.setCategories(armyCategories);

                      ArrayList<HashMap<String, Object>> listOfUnitOptions = new ArrayList<HashMap<String, Object>>();
                      ArrayList<HashMap<String, Object>> listOfUnits = new ArrayList<HashMap<String, Object>>();
                      ArrayList<HashMap<String, Object>> listOfRestrictions = new ArrayList<HashMap<String, Object>>();

                      ArrayList<String> unitNameList = new ArrayList<String>();
                      try {
                          try {
                              listOfUnitOptions = (ArrayList<HashMap<String, Object>>) army.get("listOfEquipmentOptions");
                          } catch (Exception e) {
                          }
                          try {
                              listOfUnits = (ArrayList<HashMap<String, Object>>) army.get("listOfUnits");
                          } catch (Exception e) {
                          }
                          try {
                              listOfRestrictions = (ArrayList<HashMap<String, Object>>) army.get("listOfRestrictions");
                          } catch (Exception e) {

                          }

                          // Army-level restrictions go straight into the entry's own list; a
                          // missing list adds nothing.
                          loadRestrictions(armyEntry.getRestrictions(), listOfRestrictions);


                          if (listOfUnitOptions != null) {
                              for (HashMap<String, Object> equipment : listOfUnitOptions) {
                                  try {
                                      // This is a new list per equipment entry, for the same
                                      // reason as the game-wide options above.
                                      options = new ArrayList<OptionItem>();

                                      ArrayList<HashMap<String, Object>> listOfOptions = new ArrayList<HashMap<String, Object>>();
                                      try {
                                          listOfOptions = (ArrayList<HashMap<String, Object>>) equipment.get("listOfOptions");
                                      } catch (Exception e) {
                                      }
                                      loadEquipmentOptions(options, listOfOptions);
                                      // These options are stored per army, keyed by equipment
                                      // name.
                                      armyEntry.getOptionsByUnit().put((String) equipment.get("equipmentName"), options);
                                  } catch (Exception e) {
                                      e.printStackTrace();
                                  }
                              }
                          }


                          if (listOfUnits != null) {

                              for (HashMap<String, Object> unit : listOfUnits) {

                                  try {
                                      // JSON costs arrive as Integer or Double, and a Double is
                                      // rounded, so 12.5 becomes 13 and 12.4 becomes 12. A missing
                                      // cost unboxes null and throws, which skips the unit and
                                      // logs a stack trace.
                                      Object cost = unit.get("unitCost");
                                      int startingModels = 0;
                                      if (!(unit.get("unitCost") instanceof Integer))
                                          cost = (int) Math.round((Double) unit.get("unitCost"));
                                          // startingModels stays 0 when the key is absent or is
                                          // not an integer.
                                          try {startingModels = (int) unit.get("startingModels");
                                          if( ((String)unit.get("unitName")).contains("Leman Russ"))
                                              startingModels = (int)unit.get("startingModels");
                                          }catch(Exception e ){}


                                      // unitID must be an integer; a missing or non-integer unitID
                                      // skips the unit.
                                      UnitInfo unitInfo = new UnitInfo((int) unit.get("unitID"), (String) unit.get("unitName"), (int) cost, startingModels, (String) unit.get("unitCategory"), armyEntry.getArmyName());
                                      // Names go into unitNameList in the same order units are
                                      // added to armyEntry.getUnits(), because sortUnits pairs the two
                                      // lists by index and mirrors every name swap onto the unit
                                      // list.
                                      unitNameList.add(unitInfo.getUnitName());
                                            HashMap<String, String> autoAddDictionary = new HashMap<String, String>();
                                              // A missing autoAddDictionary yields null, which is
                                              // what gets passed to the setter.
                                              try{autoAddDictionary = (HashMap<String, String>) unit.get("autoAddDictionary");}catch(Exception e){}

                                              unitInfo.setAutoAddDictionary(autoAddDictionary);
                                          HashMap<String, Double> currencyDictionary = new HashMap<String, Double>();
                                            try {
                                              HashMap listOfCurrencies = new HashMap();
                                              try {listOfCurrencies = (HashMap) unit.get("listOfCurrencies");}catch (Exception e){}

                                             if (listOfCurrencies != null) {
                                              for (Object key : listOfCurrencies.keySet()) {
                                                  try {
                                                      Object value = listOfCurrencies.get(key);

                                                      // An Integer such as 3 is stored as 3.0, a Double is
                                                      // kept, and anything else is parsed as a string, so
                                                      // "2.5" gives 2.5. A null or unparsable value logs a
                                                      // stack trace and skips only that key.
                                                      if (value instanceof Integer)


                                                          currencyDictionary.put((String) key, ((Integer) value).doubleValue());
                                                      else if (value instanceof Double)
                                                          currencyDictionary.put((String) key, (Double) value);
                                                      else
                                                          currencyDictionary.put((String) key, Double.parseDouble((String) value));
                                                  } catch (Exception e) {
                                                      e.printStackTrace();
                                                  }
                                              }
                                          }
                                         } catch (Exception e) {

                                      }

                                       // Each unit gets its own dictionary, even when it is empty.
                                       unitInfo.setCurrencyDictionary(currencyDictionary);

                                          ArrayList<UnitRestriction> unitRestrictions = new ArrayList<>();

                                          ArrayList<HashMap<String, Object>> listOfUnitRestrictions = new ArrayList<>();

                                          try {
                                              listOfUnitRestrictions = (ArrayList<HashMap<String, Object>>) unit.get("listOfRestrictions");
                                              // A missing unit restriction list returns without
                                              // adding anything, so the unit gets an empty list.
                                              loadRestrictions(unitRestrictions, listOfUnitRestrictions);
                                          } catch (Exception e) {
                                          }

                                          unitInfo.setRestrictions(unitRestrictions);


                                          ArrayList<HashMap<String, Object>> unitOptionList = new ArrayList<HashMap<String, Object>>();
                                          ArrayList<OptionItem> unitOptions = new ArrayList<OptionItem>();
                                          try {
                                              unitOptionList = (ArrayList<HashMap<String, Object>>) unit.get("listOfOptions");
                                              // Unit options are parsed the same way as equipment
                                              // options, and a missing list leaves them empty.
                                              loadEquipmentOptions(unitOptions, unitOptionList);
                                          } catch (Exception e) {
                                          }

                                          unitInfo.setOptions(unitOptions);
                                          // A unit is added only after all of its parts are
                                          // parsed.
                                          armyEntry.getUnits().add(unitInfo);

                                  } catch (Exception ex) {
                                      ex.printStackTrace();
                                  }
                              }
                          }

                        // Sorting runs once per army, after all its units are added, so names and
                        // units are still index-aligned.
                        sortUnits(armyEntry.getUnits(), unitNameList);//---------Sort and add army---------
                        // An army that throws before this point is left out of the entries.
                        summary.getEntries().add(armyEntry);
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
              }
          }
            // armyNames is filled in the same order armies reach summary.getEntries(), so sortArmies
            // can mirror each name swap onto the entries.
            sortArmies(summary.getEntries(), armyNames);
            return summary;
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        // Fallback for any exception that escaped the steps above.
        UnitSummary summary = new UnitSummary();
        summary.setTitle("Error loading game");
        return summary;

    }

    /**
     * Converts option maps into OptionItem objects, appending them in input order. optionID and
     * optionCost are required. Without a cost, cost stays null and the (int) cast below throws,
     * so that option is skipped without logging. optionName fills both name arguments, and
     * modelsAdded defaults to 0.
     */
    public static void loadEquipmentOptions(ArrayList<OptionItem> options, ArrayList<HashMap<String, Object>> listOfOptions){
        // A null list on either side does nothing.
        if(options != null && listOfOptions !=null)
        {
            for (HashMap<String, Object> option : listOfOptions) {
                try {
                Object cost = option.get("optionCost");
                try{
                // A Double cost is rounded the same way as unit costs. A missing cost leaves cost
                // null, and the int cast below then throws.
                if(!(option.get("optionCost") instanceof Integer))
                    cost = (int) Math.round((Double)option.get("optionCost")) ;
                }catch(Exception e){

                }
                    int modelsAdded = 0;
                // modelsAdded stays 0 when the key is absent or is not an integer.
                try {modelsAdded = (int) option.get("modelsAdded");
                }catch(Exception e){}
                    // optionID must be an integer, or the option is skipped by the outer catch.
                    OptionItem optionItem = new OptionItem((int)option.get("optionID"), (String)option.get("optionName"), (String)option.get("optionName"), (int) cost, modelsAdded, false, false);

                    HashMap<String, String> autoAddDictionary = new HashMap<String, String>();
                    try{autoAddDictionary = (HashMap<String, String>) option.get("autoAddDictionary");}catch(Exception e){}
                    optionItem.setAutoAddDictionary(autoAddDictionary);

                    HashMap<String, Double> currencyDictionary = new HashMap<String, Double>();
                    try {
                        HashMap listOfCurrencies = new HashMap();
                       try {listOfCurrencies = (HashMap) option.get("listOfCurrencies");}catch (Exception e){}
                        if (listOfCurrencies != null) {
                            for (Object key : listOfCurrencies.keySet()) {
                                try {
                                    Object value = listOfCurrencies.get(key);

                                    // Same conversion as for unit currencies, except that a null
                                    // value is skipped silently here.
                                    if (value instanceof Integer)


                                        currencyDictionary.put((String) key, ((Integer) value).doubleValue());
                                    else if (value instanceof Double)
                                        currencyDictionary.put((String) key, (Double) value);
                                    else
                                        if(value != null)
                                        currencyDictionary.put((String) key, Double.parseDouble((String) value));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                    optionItem.setCurrencyDictionary(currencyDictionary);

                    ArrayList<HashMap<String, Object>> listOfOptionRestrictions = new ArrayList<HashMap<String, Object>>();

                    try {listOfOptionRestrictions = (ArrayList<HashMap<String, Object>>)option.get("listOfRestrictions");}catch(Exception e){}
                    // Each option's restrictions go into its own list, and a missing list adds
                    // nothing.
                    loadRestrictions(optionItem.getRestrictions(), listOfOptionRestrictions);
                    // An option is appended only after every step succeeds, so the order of the
                    // input list is kept.
                    options.add(optionItem);
                } catch (Exception e) {

                }

            }


        }

    }

       /**
        * Serializes the whole map as JSON over any existing file at the dashed path. Failures are
        * logged as a warning under the tag "Codex Commander:".
        */
       public static void writeGameFile (HashMap<String, Object> jsonAllData, String gameName, Context packageContext){
        try {
        gameName = gameName.replaceAll(" ", "-");
        String fileName = packageContext.getFilesDir().getAbsolutePath() + "/CCGameData" +  gameName + ".txt";
        ObjectMapper mapper = new ObjectMapper();
        File targetFile = new File(fileName);
        mapper.writer().writeValue(targetFile, jsonAllData);
    } catch (Exception e) {
        Log.w("Codex Commander:", e);
    }

}



    public static HashMap<String, Object> readGameFile(String gameName, Context packageContext) {
        try {
        gameName = gameName.replaceAll(" ", "-");
        // The path matches the one in writeGameFile, so a game written under a name is read back
        // under that same name.
        String fileName = packageContext.getFilesDir().getAbsolutePath() + "/CCGameData" + gameName + ".txt";
        File targetFile = new File(fileName);
        HashMap<String,Object> jsonAllData  = null;
        if (targetFile.exists()) {
            StringBuilder text = new StringBuilder();
            BufferedReader reader = new BufferedReader(new FileReader(targetFile));
            String line;

            // Lines are joined with '\n' so that tokens on adjacent lines do not run together.
            while ((line = reader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            reader.close();


            ObjectMapper mapper = new ObjectMapper();
            // Objects become maps and arrays become lists, which loadGame's casts rely on.
            jsonAllData = mapper.readValue(text.toString(), HashMap.class);
        }
        // A missing file gives {"games": []}, the same top-level shape the downloaded documents
        // have.
        if (!targetFile.exists()) {
            jsonAllData = new HashMap<String, Object>();
            jsonAllData.put("games", new ArrayList<HashMap<String, Object>>());
        }

        if(jsonAllData!= null)
            return jsonAllData;

        return new HashMap<String, Object>();


    } catch (Exception e) {
        e.printStackTrace();
    }
        // Any read or parse failure gives an empty map, and loadGame then finds no keys.
        return new HashMap<String, Object>();

}

    /**
     * Parses restrictions the same way buildRestrictions does, appending to the caller's list
     * without returning it, and builds nested levels through buildRestrictions.
     */
    public static void loadRestrictions(ArrayList<UnitRestriction> restrictions, ArrayList<HashMap<String, Object>> listOfOptionRestrictions)
    {
        if (restrictions != null && listOfOptionRestrictions != null)
        {
            for (HashMap<String, Object> restrictionMap : listOfOptionRestrictions) {
                try {
                    ArrayList<HashMap<String, Object>> additionalRestrictions = new ArrayList<HashMap<String, Object>>();
                    try {additionalRestrictions = (ArrayList<HashMap<String, Object>>) restrictionMap.get("additionalRestrictions");}catch(Exception e){}
                    String errorMessage = (String)restrictionMap.get("errorMessage");
                    String nameOfCheck = (String)restrictionMap.get("nameOfCheck");
                    String conditionalType = (String)restrictionMap.get("conditionalType");
                    // As in buildRestrictions, a missing or non-integer value for any unboxed int
                    // field drops this restriction silently.
                    int numberNeeded = (Integer)restrictionMap.get("numberNeeded");
                    int numberNeededToFind = (Integer)restrictionMap.get("numberOfTimesNeededToBeFound");
                    int maxAllowed =  (Integer)restrictionMap.get("maxAllowed");
                    String globalProperty = (String)restrictionMap.get("globalProperty");
                    String nameOfUnitProperty = (String)restrictionMap.get("nameOfUnitProperty");
                    String nameOfUpgradeProperty = (String)restrictionMap.get("nameOfUpgradeProperty");
                    Integer upgradeID = (Integer)restrictionMap.get("upgradeID");
                    Integer unitID = (Integer)restrictionMap.get("unitID");
                    int startingModels =  (Integer)restrictionMap.get("startingModels");
                    int multiplier = (Integer)restrictionMap.get("multiplier");
                    String nameOfCompareUpgradeProperty =  (String)restrictionMap.get("nameOfCompareUpgradeProperty");
                    ArrayList<String> listOfNamesOfUnitID = new ArrayList<String>();
                    try{listOfNamesOfUnitID = (ArrayList<String>) restrictionMap.get("listOfNamesOfUnitID");}catch(Exception e){}
                    ArrayList<String> listOfNamesOfUpgradeID  = new ArrayList<String>();
                    try{listOfNamesOfUpgradeID  = (ArrayList<String>) restrictionMap.get("listOfNamesOfUpgradeID");}catch(Exception e){}
                    ArrayList<String> listOfNamesOfCompareUpgradeID =  new ArrayList<String>();
                    try{listOfNamesOfCompareUpgradeID =   (ArrayList<String>) restrictionMap.get("listOfNamesOfCompareUpgradeID");}catch(Exception e){}



                    UnitRestriction restriction = new UnitRestriction(errorMessage, nameOfCheck, conditionalType,  numberNeeded, numberNeededToFind, maxAllowed, globalProperty, nameOfUnitProperty, nameOfUpgradeProperty, upgradeID , unitID, startingModels, multiplier, listOfNamesOfCompareUpgradeID, nameOfCompareUpgradeProperty, listOfNamesOfUnitID, listOfNamesOfUpgradeID, new ArrayList<UnitRestriction>());

                    // Nested restrictions are built before the parent is appended.
                    buildRestrictions(restriction.getAdditionalRestrictions(), additionalRestrictions);
                    restrictions.add(restriction);

                } catch (Exception e) {

                }
            }
        }
    }

    // Sorts the army names and applies each swap to the army list as well
    private static void sortArmies(ArrayList<ArmyEntry> armies,  ArrayList<String> armyNames){
       // Exchange sort with case-sensitive compareTo. For example, ["Orks","Eldar","Tau"] swaps
       // positions 0 and 1 to give ["Eldar","Orks","Tau"], and the same swap is applied to the
       // armies. An exception such as a null name stops the sort partway, but both lists have had
       // the same swaps.
       try{
        // The names are copied into a String array, so only that copy is reordered and armyNames
        // is left as it was.
        String[] tmpArray = Arrays.copyOf(armyNames.toArray(), armyNames.toArray().length, String[].class);

        int outTmp;
        for(outTmp=0; outTmp< tmpArray.length; outTmp = outTmp+1){
        int minIdx = outTmp+1;
        int i;
        for(i=minIdx; i<tmpArray.length; i=i+1){
        // Each later name smaller than the current slot is swapped in, so the slot ends up holding
        // the smallest remaining name.
        if(tmpArray[outTmp].compareTo(tmpArray[i]) > 0){
        String tmpSwap = tmpArray[outTmp];
        tmpArray[outTmp] = tmpArray[i];
        tmpArray[i] = tmpSwap;
            // Mirroring each swap keeps every army at the same index as its name.
            Collections.swap(armies, outTmp, i);
        }
        }
        }
    }catch(Exception e){}}

    // Sorts the unit names, comparing from the first "]" on, and applies each swap to the unit list as well
    private static void sortUnits(ArrayList<UnitInfo> units, ArrayList<String> unitNameList){
        // Each swap on the copied names is mirrored onto the unit list.
        try {
            String[] tmpArray = Arrays.copyOf(unitNameList.toArray(), unitNameList.toArray().length, String[].class);

            int outTmp;
            for (outTmp = 0; outTmp < tmpArray.length; outTmp = outTmp + 1) {
                int minIdx = outTmp + 1;
                int i;
                for (i = minIdx; i < tmpArray.length; i = i + 1) {
                    // The compare keys are recomputed on every comparison from the current
                    // contents of the array.
                    String arrayOutTmp = tmpArray[outTmp];
                    String arrayI = tmpArray[i];
                    // The compare key starts at the first "]", so "[HQ] Captain" ranks by
                    // "] Captain". Names without "]" compare whole.
                    if (arrayOutTmp.contains("]"))
                        arrayOutTmp = arrayOutTmp.substring(arrayOutTmp.indexOf("]"));
                    if (arrayI.contains("]"))
                        arrayI = arrayI.substring(arrayI.indexOf("]"));

                    // Equal keys do not swap, so "[HQ] Captain" and "[Elites] Captain", both keyed
                    // "] Captain", keep their current order.
                    if (arrayOutTmp.compareTo(arrayI) > 0) {
                        String tmpSwap = tmpArray[outTmp];
                        tmpArray[outTmp] = tmpArray[i];
                        tmpArray[i] = tmpSwap;
                        // Mirroring each swap keeps every unit at the same index as its name.
                        Collections.swap(units, outTmp, i);
                    }
                }
            }
        } catch (Exception e) {
        }

    }


 }
