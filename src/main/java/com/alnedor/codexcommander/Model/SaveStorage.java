/*
 * Persists army-list saves as one JSON ledger in CCSaves.txt in the app's files directory. The
 * ledger is a map whose "saves" list holds one map per save with saveID, saveName, armyName,
 * categories, saveString and saveTextEdited. Every change reads the whole ledger with readSaves,
 * edits it in memory and rewrites the whole file. The static fields cache the current save's id,
 * name, text and edited flag. The setters also store them in default SharedPreferences, and the
 * getters fall back to those when the static holds its default, so the values outlast the process.
 */
package com.alnedor.codexcommander.Model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

public final class SaveStorage {
    /**
     * Zero means not cached; getSaveId then reads preferences.
     */
    public static int saveId;
    /**
     * createSave stores the categories it saved here.
     */
    public static HashMap<String, Object> categories;
    public static String saveName;
    public static String saveString;
    public static boolean textEdited;


    /**
     * Turns the army layout into a map from category name to that category's list of save units.
     * Every child must be a CategoryView, and every child after the first in a category a
     * UnitTextView, or the casts throw. Two categories with the same name keep only the later
     * list, and a category holding only its title bar maps to an empty list.
     */
    public static HashMap<String, Object> collectCategories(DeckLayout armyLayout){
        HashMap<String, Object> categories = new HashMap<>();

        for (int i=0; i < armyLayout.getChildCount(); i++){
            CategoryView category = (CategoryView) armyLayout.getChildAt(i);
            ArrayList<Object> savedUnits = new ArrayList<>();

            for (int j=0; j < category.getChildCount(); j++){
                if (j != 0){
                    // dodge the title bar from the category
                    UnitTextView unitView = (UnitTextView) category.getChildAt(j);
                    savedUnits.add(unitView.getSaveUnit());
                }
            }

            categories.put(category.getCategoryName(), savedUnits);
        }
        return categories;
    }

    public static void deleteSave(int selectedSaveID, Context context){
        HashMap<String, Object> allSaves = readSaves(context);
        // readSaves returns Jackson's generic maps and lists, with small JSON numbers as Integer,
        // which the casts here and to int below rely on; a save without saveID throws on unboxing.
        ArrayList<HashMap> listOfSaves = (ArrayList<HashMap>) allSaves.get("saves");
        int saveIndex = -1;
        if (listOfSaves != null) {
            for (HashMap<String, Object> save : listOfSaves) {
                if ((int) save.get("saveID") == (selectedSaveID)) {
                    // If several entries share the id, the last one found is removed.
                    saveIndex = listOfSaves.indexOf(save);
                }
            }
        }

        // Removal waits until after the loop, because removing inside the for-each would throw
        // ConcurrentModificationException. An unknown id leaves the list unchanged, and the file
        // is still rewritten.
        if (saveIndex != -1) {
            listOfSaves.remove(saveIndex);
        }

        // If the ledger could not be read, listOfSaves is null and writeSaves leaves the file as
        // it is.
        allSaves.put("saves", listOfSaves);

        writeSaves(allSaves, context);

    }
    /**
     * Renames every entry with the given id. The cached saveName and its preference are left as
     * they are.
     */
    public static void renameSave(int selectedSaveID, String newName, Context context){
        HashMap<String, Object> allSaves = readSaves(context);
        ArrayList<HashMap> listOfSaves = (ArrayList<HashMap>) allSaves.get("saves");
        if (listOfSaves != null) {
            for (HashMap<String, Object> save : listOfSaves) {
                if ((int) save.get("saveID") == selectedSaveID) {
                    save.put("saveName", newName);
                }
            }
        }

        allSaves.put("saves", listOfSaves);

        writeSaves(allSaves,context);

    }

    /**
     * Replaces the stored categories, text and edited flag of the matching entry.
     */
    public static void updateSave(int selectedSaveID, HashMap<String, Object> categories, String saveString, boolean textEdited, Context context){
        HashMap<String, Object> allSaves = readSaves(context);
        ArrayList<HashMap> listOfSaves = (ArrayList<HashMap>) allSaves.get("saves");
        if (listOfSaves != null) {
            for (HashMap<String, Object> save : listOfSaves) {
                if ((int) save.get("saveID") == selectedSaveID) {
                    save.put("categories", categories);
                    save.put("saveString",saveString);
                    save.put("saveTextEdited", textEdited);
                }
            }
        }

        allSaves.put("saves", listOfSaves);


        // The cached text and edited flag change before the write, even when no entry matches, so
        // a failed write leaves them ahead of the file.
        SaveStorage.saveString = saveString;
        setTextEdited(context, textEdited);

        AppHelper.setPreservedList(context, false);

        writeSaves(allSaves,context);
    }

    /**
     * The preference outlasts a process restart while the static starts at zero; with both at zero
     * the result is 0.
     */
    public static int getSaveId(Context context) {
        if (saveId != 0)
            return saveId;
        else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs.getInt("saveID", 0);
        }
    }
    /**
     * apply() updates the in-memory preferences at once and writes them to disk in the background.
     */
    public static void setSaveId(Context context, int id) {
        saveId = id;

        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putInt("saveID", id);
        prefs.apply();
    }
    public static void setSaveName(Context context, String name){
        saveName = name;

        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString("saveName", name);
        prefs.apply();
    }
    public static void setTextEdited(Context context, boolean edited){
        textEdited = edited;

        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putBoolean("saveTextEdited", edited);
        prefs.apply();
    }

    /**
     * Replaces CCSaves.txt wholesale with the ledger's JSON. A ledger without a "saves" list, read
     * from a file that could not be parsed, is not written. Open and write failures are only
     * logged, so callers get no signal. getBytes() uses the platform default, UTF-8 on Android,
     * which matches the UTF-8 read in readSaves.
     */
    public static void writeSaves(HashMap<String, Object> savesLedger, Context context) {
        if (savesLedger.get("saves") == null) return;

        FileOutputStream newFileOutputStream = null;
        File armiesFile = new File(context.getFilesDir().getAbsolutePath() + "/CCSaves.txt");

        try {
            newFileOutputStream = new FileOutputStream(armiesFile);
        } catch (FileNotFoundException e) {
            Log.w("Codex Commander:", e);
        }
        if (newFileOutputStream != null) {
            try {
                String saves = new ObjectMapper().writeValueAsString(savesLedger);
                newFileOutputStream.write(saves.getBytes());
                newFileOutputStream.close();
            } catch (IOException e) {
                Log.w("Codex Commander:", e);
            }
        }

    }


    /**
     * Builds a new entry, makes it the current save in the statics and preferences, then hands it
     * to addSave, which assigns its id and writes the file. AppHelper's selected army must be
     * non-null so its name can be read.
     */
    public static void createSave(HashMap<String, Object> categories, String saveName, String saveText, boolean textEdited, Context context) {

        HashMap<String, Object> currentSave = new HashMap<>();

        // save name
        currentSave.put("saveName", saveName);

        // army name
        currentSave.put("armyName", AppHelper.getSelectedArmy(context).getArmyName());

        // serialized categories
        currentSave.put("categories", categories);


        // save string
        currentSave.put("saveString", saveText);

        // is the string user edited?
        currentSave.put("saveTextEdited", textEdited);

        // set the current static save state to match what the user has saved
        setSaveName(context, saveName);
        SaveStorage.saveString = saveText;

        setTextEdited(context, textEdited);

        SaveStorage.categories = categories;

        AppHelper.setPreservedList(context, false);

        addSave(currentSave, context);
    }

    /**
     * Returns null when neither the static nor the preference holds a name.
     */
    public static String getSaveName(Context context) {
        if (saveName != null)
            return saveName;
        else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs.getString("saveName", null);
        }
    }


    public static void addSave(HashMap<String, Object> currentSave, Context context) {

        File savesFile = new File(context.getFilesDir().getAbsolutePath() + "/CCSaves.txt");

        HashMap<String, Object> ledger = readSaves(context);

        // highestId starts at 1, so the first save gets id 2 and each later one gets one more than
        // the highest present: with ids 2 and 5 the new save gets 6. Deleting the highest save
        // frees its id for reuse.
        int highestId = 1;
        ArrayList listOfSaves = (ArrayList) ledger.get("saves");

        if (listOfSaves != null) {
            for (Object entry : listOfSaves ) {
                HashMap<String, Object> save = (HashMap<String, Object>) entry;
                int id = (int) save.get("saveID");
                if (id > highestId)
                    highestId = id;
            }
        }

        int newSaveId = highestId + 1;
        // The id goes on the entry and is cached before the write, so it is current even if the
        // write fails.
        currentSave.put("saveID", newSaveId);

        // keep track of our saved armies number so we know what to edit later
        setSaveId(context, newSaveId);

        // With no "saves" list, as after a failed read, the entry starts a new one.
        if (ledger.get("saves") == null) {
            // The rewritten file then holds only this entry.
            ledger.put("saves", new ArrayList<>());
        }
        // add our new army to the save data
        ArrayList savesList = (ArrayList) ledger.get("saves");
        savesList.add(currentSave);
        FileOutputStream newFileOutputStream = null;
        try {
            // Opening the stream truncates the file before the new JSON is written.
            newFileOutputStream = new FileOutputStream(savesFile);
        } catch (FileNotFoundException e) {
            Log.w("Codex Commander:", e);
        }
        if (newFileOutputStream != null) {
            try {
                String saves = new ObjectMapper().writeValueAsString(ledger);
                newFileOutputStream.write(saves.getBytes());
                newFileOutputStream.close();
            } catch (IOException e) {
                Log.w("Codex Commander:", e);
            }
        }

    }


    /**
     * A false static is not trusted; the stored preference decides, defaulting to false.
     */
    public static boolean isTextEdited(Context context) {
        if (textEdited)
            return textEdited;
        else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs.getBoolean("saveTextEdited", false);
        }
    }

    public static HashMap<String, Object> readSaves(Context context) {
        String file = context.getFilesDir().getAbsolutePath() + "/CCSaves.txt";
        File savesFile = new File(file);

        // A missing file is created holding a ledger with an empty "saves" list, so a first read
        // returns that list.
        if (!savesFile.exists()) {
            // the ledger doesn't exist yet, make it
            HashMap<String, Object> savesLedger = new HashMap<>();
            savesLedger.put("saves", new ArrayList<>());
            FileOutputStream newFileOutputStream = null;
            try {
                newFileOutputStream = new FileOutputStream(savesFile);
            } catch (FileNotFoundException e) {
                Log.w("Codex Commander:", e);
            }
            if (newFileOutputStream != null) {
                try {
                    String serializedLedger = new ObjectMapper().writeValueAsString(savesLedger);
                    newFileOutputStream.write(serializedLedger.getBytes());
                    newFileOutputStream.close();
                } catch (IOException e) {
                    Log.w("Codex Commander:", e);
                }
            }
        }

        HashMap<String, Object> ledger = null;
        try {
            String readString = IOUtils.toString(new FileInputStream(savesFile), StandardCharsets.UTF_8);
            // Any read or parse error is swallowed and an empty map without a "saves" list is
            // returned. Callers treat that missing list as the failure signal, and writeSaves
            // writes nothing for it.
            ledger = new ObjectMapper().readValue(readString, HashMap.class);
        } catch (Exception e) {
        }
        if (ledger == null) {
            ledger = new HashMap<>();
        }
        return ledger;

    }
}
