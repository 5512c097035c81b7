/*
 * Holds a summary's title, entries, extras, named costs and rules; formatCosts renders the costs
 * as one "name = value" line each, and getAllExtras appends the selected army's categories to the
 * extras.
 */
package com.alnedor.codexcommander.Model;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UnitSummary {
    private String title;
    private ArrayList<ArmyEntry> entries = new ArrayList<>();
    public ArrayList<String> extras = new ArrayList<>();
    public HashMap<String, Double> costs = new HashMap<>();
    private HashMap<String, ArrayList<OptionItem>> rules = new HashMap<String, ArrayList<OptionItem>>();
    public String label;

    public String formatCosts(){
        String text = "";
        try{
            for (Map.Entry<String, Double> cost:costs.entrySet()){
                String name = cost.getKey();
                // Lines follow HashMap iteration order, which is unspecified; any exception
                // returns an empty string rather than partial text.
                text += name + " = " + costs.get(name) + "\n";
            }
        }catch(Exception e){
            return "";
        }

        return text;
    }
    public ArrayList<String> getAllExtras(Context context){
        // The combined list is new on each call, but the else branch returns the extras field
        // itself, so changes to that result alter this summary.
        if(AppHelper.getSelectedArmy(context) != null && AppHelper.getSelectedArmy(context).getCategories() != null){
            ArrayList<String> allExtras = new ArrayList<>();
            allExtras.addAll(extras);
            allExtras.addAll(AppHelper.getSelectedArmy(context).getCategories());
            return allExtras;
        }else{
            return extras;
        }
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setExtras(ArrayList<String> extras){
        this.extras = extras;
    }

    public void setCosts(HashMap<String, Double> costs){
        this.costs = costs;
    }

    public ArrayList<ArmyEntry> getEntries(){
        return this.entries;
    }

    public HashMap<String, ArrayList<OptionItem>> getRules(){
        return rules;
    }
}
