package com.alnedor.codexcommander.Model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedor.codexcommander.R;

import java.util.ArrayList;

/**
 * A row showing an equipment name beside a chevron icon. It keeps option views built from
 * possibleUpgrades.
 */
public class EquipmentView extends UnitLayoutBase {
    private String equipmentName;
    private ArrayList<OptionView> optionList;
    public ArrayList<OptionItem> possibleUpgrades;
    public boolean expanded = false;
    private Context context;
    LinearLayout iconContainer;
    TextView nameView;
    ImageView chevronView;

    public EquipmentView(Context context, String equipmentName, ArrayList<OptionItem> possibleUpgrades) {
        super(context);
        this.context = context;
        this.equipmentName = equipmentName;
        this.possibleUpgrades = possibleUpgrades;
        optionList = new ArrayList<>();
        expanded = false;
    }

    /**
     * The width is 44% of the screen width. The height is height/10 minus height/68. On 1080x1920
     * that gives 475 by 164.
     */
    public void buildLayout(){
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double scalar = metrics.widthPixels;
        int width = (int)Math.round(scalar * .44);
        int height =  metrics.heightPixels/10 - metrics.heightPixels/68;
        // Integer division happens before the value reaches the double, so the rounding has no
        // effect. 1080 / 121 gives 8.
        scalar = metrics.widthPixels/121;
        int sidePadding = (int) Math.round(scalar);

        this.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(sidePadding,10,0,0);
        this.setLayoutParams(params);
        AppHelper.setBackgroundBitmaps(this, R.drawable.equipment_list_display);

        iconContainer = new LinearLayout(context);
        // The icon column is seven side paddings wide, for example 56 px.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(sidePadding*7, ViewGroup.LayoutParams.MATCH_PARENT);
        iconContainer.setLayoutParams(iconParams);
        iconContainer.setPadding((int)(sidePadding/1.5),(int)(sidePadding/1.5),0,0);
        this.addView(iconContainer);

        chevronView = new ImageView(context);
        // The chevron is a square at 80% of the row height: 164 gives 131.
        int iconDim = (int)(height * .8);
        LinearLayout.LayoutParams chevParams = new LinearLayout.LayoutParams(iconDim, iconDim);
        chevronView.setLayoutParams(chevParams);
        iconContainer.addView(chevronView);
        AppHelper.setBackgroundBitmaps(chevronView, R.drawable.uncollapsed_chevron);

        nameView = new TextView(context);
        // The name takes the row width minus the row height: 475 - 164 = 311.
        params = new LinearLayout.LayoutParams(width-height, ViewGroup.LayoutParams.MATCH_PARENT);
        nameView.setLayoutParams(params);
        nameView.setText(equipmentName);
        nameView.setTextColor(Color.rgb(215,215,215));
        nameView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Abel-Regular.ttf"));
        nameView.setTextSize(14);
        nameView.setPadding(16,0,0,3);
        nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(nameView);
    }

    /**
     * Options that fail to build are skipped silently. A null list leaves no options. Calling this
     * again appends to the existing list.
     */
    public void loadOptions(){
        try {
            for (OptionItem option : possibleUpgrades) {
                try {
                    OptionView view = new OptionView(option, context, true);
                    view.buildView();
                    optionList.add(view);
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex){}
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public ArrayList<OptionView> getOptions() {
        return optionList;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public void setOptions(ArrayList<OptionView> options) {
        this.optionList = options;
    }
}
