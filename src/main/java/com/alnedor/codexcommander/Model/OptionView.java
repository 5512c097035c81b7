/*
 * Holds one option's data (id, name, cost, models added, flags, restrictions, auto-add and
 * currency maps, roster quantity) and can draw it as a single labelled row. Instances come from an
 * OptionItem, from another OptionView, or from the map that getSaveOption writes. That map
 * round-trips through the map constructor and fromSaveMap. No constructor builds the row:
 * buildView must be called once after construction, and copy does that itself.
 */
package com.alnedor.codexcommander.Model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedor.codexcommander.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OptionView extends UnitLayoutBase {

    public Context context;
    /**
     * Created by buildView; null until then.
     */
    TextView optionLabel;
    private Integer optionId;
    private String optionName;
    private String shortName;
    private int optionCost;
    private int modelsAdded;
    private boolean joined;
    private boolean template;
    private ArrayList<UnitRestriction> restrictions;
    private HashMap<String, String> autoAddDictionary;
    private HashMap<String, Double> currencyDictionary;
    private int rosterQuantity;
    /**
     * Only the OptionItem constructor sets this, so views from the other two constructors draw
     * unhighlighted.
     */
    private boolean highlighted;


    /**
     * The copy shares the source's restriction list and both dictionaries rather than cloning
     * them, so a change through one view is seen by the other. The highlight flag is not carried
     * over and stays false.
     */
    public OptionView(OptionView optionView, Context context) {
        super(context);
        this.context = context;
        this.optionId = optionView.getOptionID();
        this.optionName = optionView.getOptionName();
        // shortName is reset to the full option name, so a short name set with setShortName on the
        // source is not carried over.
        this.shortName = optionView.getOptionName();
        this.optionCost = optionView.getOptionCost();
        this.modelsAdded = optionView.getModelsAdded();
        this.joined = optionView.isJoined();
        this.template = optionView.isTemplate();
        this.restrictions = optionView.getListOfRestrictions();
        this.autoAddDictionary = optionView.getAutoAddDictionary();
        this.currencyDictionary = optionView.getCurrencyDictionary();
        this.rosterQuantity = optionView.getRosterQuantity();
    }


    public OptionView(OptionItem optionItem, Context context, boolean highlighted) {
        super(context);
        this.context = context;
        this.highlighted = highlighted;
        this.optionId = optionItem.getOptionId();
        this.optionName = optionItem.getOptionName();
        this.shortName = optionItem.getOptionName();
        this.optionCost = optionItem.getOptionCost();
        this.modelsAdded = optionItem.getModelsAdded();
        this.joined = optionItem.isExclusive();
        this.template = optionItem.isHidden();
        // A null restriction list becomes an empty one, since getSaveOption iterates it.
        this.restrictions = (optionItem.getRestrictions() != null) ? optionItem.getRestrictions() : new ArrayList<>();
        this.autoAddDictionary = optionItem.getAutoAddDictionary();
        this.currencyDictionary = optionItem.getCurrencyDictionary();
        // New options start at zero; only the other two constructors carry a quantity over.
        this.rosterQuantity = 0;
    }

    /**
     * Rebuilds an option from a getSaveOption map. Short name, joined and template are not stored
     * in that map, so shortName stays null and both flags stay false.
     */
    public OptionView(HashMap<String, Object> serializedOption, Context context) {
        super(context);
        this.context = context;
        this.restrictions = new ArrayList<>();
        this.optionId = (Integer) serializedOption.get("optionID");
        this.optionName = (String) serializedOption.get("optionName");
        // optionCost and rosterQuantity must be present: a missing key yields null, and unboxing
        // it into the int field throws.
        this.optionCost = (Integer) serializedOption.get("optionCost");

        try {
            // A missing key unboxes null and throws, which is caught. The count then falls back to
            // 1 if the name contains "Additional", else 0, so "Additional Gunner" gives 1.
            modelsAdded = (Integer) serializedOption.get("modelsAdded");
        } catch (Exception e) {
            modelsAdded = optionName.contains("Additional") ? 1 : 0;
        }

        this.rosterQuantity = (Integer) serializedOption.get("rosterQuantity");

        // Absent dictionaries leave the fields null; getSaveOption then writes empty maps in their
        // place.
        if (serializedOption.get("currencyDictionary") != null)
            this.currencyDictionary = (HashMap<String, Double>) serializedOption.get("currencyDictionary");
        if (serializedOption.get("autoAddDictionary") != null)
            this.autoAddDictionary = (HashMap<String, String>) serializedOption.get("autoAddDictionary");
        if (serializedOption.get("listOfRestrictions") != null) {
            ArrayList<HashMap<String, Object>> restrictionsList = (ArrayList<HashMap<String, Object>>) serializedOption.get("listOfRestrictions");
            if (restrictionsList != null) {
                for (HashMap<String, Object> serRestriction : restrictionsList) {
                    // Each restriction map is turned back into a UnitRestriction by fromMap, the
                    // reverse of the toMap call in getSaveOption.
                    this.restrictions.add(UnitRestriction.fromMap(serRestriction));
                }
            }
        }

    }

    public static OptionView fromSaveMap(HashMap<String, Object> serializedOption, Context context) {
        return new OptionView(serializedOption, context);
    }

    /**
     * Requires a non-null dictionary. A String value is parsed, so "2" gives 2, and a missing key
     * reaches parseInt with null and throws NumberFormatException.
     */
    public int getAutoAddValue(String key){

        // deserialized dictionaries may hold Integer values despite the declared type
        Object value = autoAddDictionary.get(key);
        if (value instanceof Integer)
            return (Integer) value;
        else
            return Integer.parseInt(autoAddDictionary.get(key));
    }

    /**
     * Builds the copy's row right away, so it can be added to a layout without a separate
     * buildView call.
     */
    public OptionView copy(){
        OptionView copy = new OptionView(this, context);
        copy.buildView();
        return copy;
    }

    public void buildView() {

        // The context must be an Activity, or the cast throws; its screen height sets the row
        // height.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        this.setOrientation(LinearLayout.HORIZONTAL);
        // Each row is a tenth of the display height, for example 192 pixels on a 1920-pixel-tall
        // screen.
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, metrics.heightPixels / 10);
        this.setLayoutParams(params);

        optionLabel = new TextView(context);
        optionLabel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The label reads name, dash, cost, for example "Bolter - 5" for cost 5.
        optionLabel.setText(optionName + " - " + optionCost);
        // The font asset is loaded again on every call.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Abel-Regular.ttf");
        optionLabel.setTypeface(face);
        optionLabel.setTextSize(15);
        optionLabel.setPadding(20, 0, 0, 5);
        optionLabel.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        optionLabel.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(optionLabel);
        // Margins go on the params object already attached to this view. Highlighted rows use the
        // tap background, a 20-pixel left margin instead of 10, and light grey text.
        if (!highlighted) {
            AppHelper.setBackgroundBitmaps(this,  R.drawable.infobox);
            params.setMargins(10, 10, 0, 0);
        }else{
            AppHelper.setBackgroundBitmaps(this, R.drawable.wargear_info_box_ontap);
            params.setMargins(20, 10, 0, 0);
            optionLabel.setTextColor(Color.rgb(215,215,215));
        }
    }

    public boolean isJoined() {
        return joined;
    }

    public boolean isTemplate() {
        return template;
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

    public int getModelsAdded() {
        return modelsAdded;
    }

    public int getOptionCost() {
        return optionCost;
    }

    public Integer getOptionID() {
        return optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public int getRosterQuantity() {
        return rosterQuantity;
    }

    /**
     * Produces the map the map constructor reads back. Null dictionaries are stored as empty maps,
     * so a reloaded option has non-null ones.
     */
    public HashMap<String, Object> getSaveOption() {
        HashMap<String, Object> saveOption = new HashMap<>();

        saveOption.put("optionName", optionName);
        saveOption.put("optionID", optionId);
        saveOption.put("optionCost", optionCost);
        saveOption.put("modelsAdded", modelsAdded);
        saveOption.put("rosterQuantity", rosterQuantity);
        HashMap<String, String> saveAutoAdds = (autoAddDictionary != null) ? autoAddDictionary : new HashMap<>();
        saveOption.put("autoAddDictionary", saveAutoAdds);
        HashMap<String, Double> saveCurrency = (currencyDictionary != null) ? currencyDictionary : new HashMap<>();
        saveOption.put("currencyDictionary", saveCurrency);

        // serialize the restrictions

        ArrayList<HashMap<String, Object>> serializedRestrictions = new ArrayList<>();
        // restrictions must be non-null here; a null set through setListOfRestrictions makes this
        // loop throw.
        for (UnitRestriction restriction : restrictions) {
            serializedRestrictions.add(restriction.toMap());
        }
        saveOption.put("listOfRestrictions", serializedRestrictions);

        return saveOption;
    }

    public String getShortName() {
        return shortName;
    }

    public void setAutoAddDictionary(HashMap<String, String> autoAddDictionary) {
        this.autoAddDictionary = autoAddDictionary;
    }

    public void setCurrencyDictionary(HashMap<String, Double> currencyDictionary) {
        this.currencyDictionary = currencyDictionary;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setListOfRestrictions(ArrayList<UnitRestriction> restrictionsList) {
        this.restrictions = restrictionsList;
    }

    public void setModelsAdded(int modelsAdded) {
        this.modelsAdded = modelsAdded;
    }

    public void setOptionCost(int optionCost) {
        this.optionCost = optionCost;
    }

    public void setOptionID(Integer optionID) {
        this.optionId = optionID;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setRosterQuantity(int rosterQuantity) {
        this.rosterQuantity = rosterQuantity;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }
}
