/*
 * Shows an army list as editable text on a landscape screen with back, save, save-as-new, print
 * and share buttons. On creation it takes the current list layout from AppHelper and fills the
 * text box either by walking that layout or from the stored save string. The choice depends on
 * whether a layout exists, whether the text was edited and whether save data is present.
 * buildArmyText renders the same text layout from a map of category names to unit maps and also
 * feeds every unit and option cost into AppHelper's shared points tally. Saving needs stored
 * categories, printing needs edited or modified text, and a close-all result from a child activity
 * is passed up as this one finishes.
 */
package com.alnedor.codexcommander;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.CategoryView;
import com.alnedor.codexcommander.Model.DeckLayout;
import com.alnedor.codexcommander.Model.LoadingScreen;
import com.alnedor.codexcommander.Model.OptionView;
import com.alnedor.codexcommander.Model.SaveStorage;
import com.alnedor.codexcommander.Model.UnitTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class ShowTextActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate before setupViews, which passes it to AppHelper for text
     * styling.
     */
    Context context;
    /**
     * The live list layout taken from AppHelper.currentList; null means no list is on screen,
     * which changes both the text source in setupViews and whether buildArmyText clears the points
     * tally at the end.
     */
    DeckLayout categoryTree;
    /**
     * Local edit flag; updateButtons enables printing when this flag or the stored text-edited
     * flag is set.
     */
    boolean modified = false;
    boolean saved = false;
    boolean printed = false;
    EditText textView;
    Button backButton;
    Button shareButton;
    Button saveButton;
    Button printButton;
    Button saveNewButton;
    TextView saveListNameView;
    ImageView background;
    LoadingScreen loadingScreen;
    ProgressBar progressBar;

    public ShowTextActivity() {
    }

    /**
     * Renders a list from a map of category name to a list of unit maps, each rebuilt with
     * UnitTextView.fromMap. The output is a title, one count line per category, then per category
     * a cost line and one line per unit, then the grand total and the game's cost summary. While
     * rendering it adds every unit's and option's point values to AppHelper's shared tally.
     */
    public String buildArmyText(HashMap<String, Object> unitsByCategory) {
        String text = "";
        // The points tally is cleared first. With a live tree this pass's sums stay in it.
        // Without one, the sums are cleared again at the end.
        AppHelper.resetPoints(this);

        try {
            // A saved list is titled by its save name only; otherwise the title is the army name
            // followed by the total points.
            if(SaveStorage.getSaveName(this) != null) {
                text = text + SaveStorage.getSaveName(this) + "\n\n";
            } else {
                text = text + AppHelper.getSelectedArmy(this).getArmyName() + " - " + AppHelper.getTotalPoints(this.context) + "\n\n";
                // drop ".0" from whole-number point values
                text = text.replaceAll("\\.0(?!\\d)", "");
            }

            // Categories are ordered by the game's extras list through the comparator; because
            // this is a TreeSet, names the comparator ranks equal appear once.
            ArrayList categoryOrder = AppHelper.getSelectedGame(this).getAllExtras(this);
            ShowTextOrderComparator comparator = new ShowTextOrderComparator(this, categoryOrder);
            SortedSet sortedCategories = new TreeSet(comparator);
            sortedCategories.addAll(unitsByCategory.keySet());
            Iterator iterator = sortedCategories.iterator();

            while(iterator.hasNext()) {
                String categoryName = (String)iterator.next();
                // Count line; for example, a category holding three unit maps gives "Troops: 3".
                text = text + categoryName + ": " + ((ArrayList)unitsByCategory.get(categoryName)).size() + "\n";
            }

            // Sum of all category costs, printed as the grand total at the end.
            double totalCost = 0.0D;

            for(Iterator categoryIterator = sortedCategories.iterator(); categoryIterator.hasNext(); ) {
                String categoryName = (String)categoryIterator.next();
                ArrayList unitMaps = (ArrayList)unitsByCategory.get(categoryName);
                ArrayList units = new ArrayList();
                double categoryCost = 0.0D;
                Iterator unitMapIterator = unitMaps.iterator();

                while(unitMapIterator.hasNext()) {
                    HashMap unitMap = (HashMap)unitMapIterator.next();
                    UnitTextView unit = UnitTextView.fromMap(unitMap, this);
                    units.add(unit);
                    // The category cost sums each unit's total, while the shared tally below
                    // receives the unit's per-currency values instead.
                    categoryCost += unit.getTotalUnitCost();
                    AppHelper.addPointValues(unit.getCurrencyDictionary(), this.context);
                    Iterator optionIterator = unit.getUpgradesList().iterator();

                    while(optionIterator.hasNext()) {
                        OptionView option = (OptionView)optionIterator.next();

                        // Each option's point values are added once per roster quantity, so a
                        // quantity of 3 adds them three times and 0 adds nothing.
                        for(int i = 0; i < option.getRosterQuantity(); ++i) {
                            AppHelper.addPointValues(option.getCurrencyDictionary(), this.context);
                        }
                    }
                }

                totalCost += categoryCost;
                String line = categoryName + " - " + categoryCost;
                // Strips ".0" when no digit follows, so "Troops - 150.0" becomes "Troops - 150"
                // while 150.5 is kept.
                line = line.replaceAll("\\.0(?!\\d)", "");
                text = text + "\n" + line + "\n\n";
                Iterator unitIterator = units.iterator();

                while(unitIterator.hasNext()) {
                    UnitTextView unit = (UnitTextView)unitIterator.next();
                    if(unit.getUpgradesList().size() == 0) {
                        // Units without options print as "Name = cost"; the int cast drops any
                        // fraction, so 85.5 prints as 85.
                        text = text + unit.getUnitName() + " = " + ((int)unit.getTotalUnitCost()) + "\n";
                    } else {
                        text = text + unit.getUnitName();
                        int index = 0;

                        // Options are joined into one phrase: the first gets "with", the second to
                        // last stands alone, the last gets "and", and those in between end in a
                        // comma, as does the first when there are more than two. A, B, C, D gives
                        // "with A, B, C and D", two give "with A and B", and a quantity above 1
                        // prints as "2x Name".
                        for(Iterator optionIterator = unit.getUpgradesList().iterator(); optionIterator.hasNext(); ++index) {
                            OptionView option = (OptionView)optionIterator.next();
                            if(index == 0) {
                                if(unit.getUpgradesList().size() > 2) {
                                    if(option.getRosterQuantity() > 1) {
                                        text = text + " with " + option.getRosterQuantity() + "x " + option.getOptionName() + ",";
                                    } else {
                                        text = text + " with " + option.getOptionName() + ",";
                                    }
                                } else if(option.getRosterQuantity() > 1) {
                                    text = text + " with " + option.getRosterQuantity() + "x " + option.getOptionName();
                                } else {
                                    text = text + " with " + option.getOptionName();
                                }
                            } else if(index == unit.getUpgradesList().size() - 2) {
                                if(option.getRosterQuantity() > 1) {
                                    text = text + " " + option.getRosterQuantity() + "x " + option.getOptionName();
                                } else {
                                    text = text + " " + option.getOptionName();
                                }
                            } else if(index == unit.getUpgradesList().size() - 1) {
                                if(option.getRosterQuantity() > 1) {
                                    text = text + " and " + option.getRosterQuantity() + "x " + option.getOptionName();
                                } else {
                                    text = text + " and " + option.getOptionName();
                                }
                            } else if(index != unit.getUpgradesList().size() - 1) {
                                if(option.getRosterQuantity() > 1) {
                                    text = text + " " + option.getRosterQuantity() + "x " + option.getOptionName() + ",";
                                } else {
                                    text = text + " " + option.getOptionName() + ",";
                                }
                            }
                        }

                        text = text + " = " + ((int)unit.getTotalUnitCost()) + "\n";
                    }
                }
            }

            // Grand total with ".0" stripped, so 420.0 prints as 420, followed on the next line by
            // the game's formatted costs.
            text = text + ("\n" + totalCost).replaceAll("\\.0(?!\\d)", "") + "\n" + AppHelper.getSelectedGame(this).formatCosts();
            if(text.equals("\n0")) {
                text = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(this.categoryTree == null) {
            AppHelper.resetPoints(this);
        }

        return text;
    }

    /**
     * A disabled button is dimmed to half opacity and made unclickable; enabling restores full
     * opacity.
     */
    public void setSaveEnabled(boolean enabled) {
        if(enabled) {
            this.saveButton.setAlpha(1.0F);
            this.saveButton.setClickable(true);
        } else {
            this.saveButton.setAlpha(0.5F);
            this.saveButton.setClickable(false);
        }

    }

    /**
     * Same dimming rule as setSaveEnabled, applied to the print button.
     */
    public void setPrintEnabled(boolean enabled) {
        if(enabled) {
            this.printButton.setAlpha(1.0F);
            this.printButton.setClickable(true);
        } else {
            this.printButton.setAlpha(0.5F);
            this.printButton.setClickable(false);
        }

    }

    /**
     * Saving needs stored categories in SaveStorage; printing needs the stored text-edited flag or
     * this activity's modified flag.
     */
    public void updateButtons() {
        if(SaveStorage.categories == null) {
            this.setSaveEnabled(false);
        } else {
            this.setSaveEnabled(true);
        }

        if(!SaveStorage.isTextEdited(this) && !this.modified) {
            this.setPrintEnabled(false);
        } else {
            this.setPrintEnabled(true);
        }

    }

    /**
     * When a child returns the close-all result code, this activity returns the same code and
     * finishes, so the close request passes on up the stack.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int closeAllCode = AppHelper.getActivityId("RESULT_CLOSE_ALL", this);
        if(resultCode == closeAllCode) {
            this.setResult(closeAllCode);
            this.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keyboard hidden and landscape held, both set before super.onCreate.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_show_text);
        AppHelper.installCrashHandler(this);
        AppHelper.preloadIfEmpty(this.loadingScreen, new ShowTextRefreshRunnable(this), this);
        // The context must be set before setupViews, which styles buttons and builds text with it.
        this.context = this;
        this.progressBar = this.findViewById(R.id.progressBar1);
        this.backButton = this.findViewById(R.id.backButton);
        this.saveButton = this.findViewById(R.id.saveButton);
        this.saveNewButton = this.findViewById(R.id.saveNewButton);
        this.textView = this.findViewById(R.id.showTextView);
        this.printButton = this.findViewById(R.id.printButton);
        this.shareButton = this.findViewById(R.id.shareButton);
        this.saveListNameView = this.findViewById(R.id.saveListNameTextView);
        // Read before setupViews, which uses it to choose between rebuilding the text and showing
        // the saved string.
        this.categoryTree = AppHelper.currentList;
        this.setupViews();
        // The progress bar is hidden only after the views are set up and the text is filled.
        this.progressBar.setVisibility(View.GONE);
        // Runs after setupViews, so the save button state based on SaveStorage.categories
        // overrides the one setupViews set from the save name.
        this.updateButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so the navigation bar stays hidden after returning to this
        // screen.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        AppHelper.getActivityId("RESULT_CLOSE_ALL", this);
    }

    /**
     * Renders the on-screen list by walking categoryTree, where each child is a CategoryView and
     * only its UnitTextView children count as units. The layout matches buildArmyText, but
     * category costs come from each CategoryView's count and the grand total from
     * AppHelper.getTotalPoints, and the points tally is left untouched. With no tree, the first
     * loop throws, the exception is printed, and at most the title is returned.
     */
    public String buildTextFromTree() {
        String text = "";

        try {
            String line;
            if(SaveStorage.getSaveName(this) != null) {
                line = SaveStorage.getSaveName(this);
                text = text + line + "\n\n";
            } else {
                line = AppHelper.getSelectedArmy(this).getArmyName() + " - " + AppHelper.getTotalPoints(this.context);
                line = line.replaceAll("\\.0(?!\\d)", "");
                text = text + line + "\n\n";
            }

            for(int i = 0; i < this.categoryTree.getChildCount(); ++i) {
                CategoryView category = (CategoryView)this.categoryTree.getChildAt(i);
                line = category.getCategoryName();
                Integer unitCount = Integer.valueOf(0);

                // Only UnitTextView children are counted; any other child views are skipped.
                for(int j = 0; j < category.getChildCount(); ++j) {
                    if(category.getChildAt(j) instanceof UnitTextView) {
                        unitCount = Integer.valueOf(unitCount + 1);
                    }
                }

                text = text + line + ": " + unitCount + "\n";
            }

            for(int i = 0; i < this.categoryTree.getChildCount(); ++i) {
                CategoryView category = (CategoryView)this.categoryTree.getChildAt(i);
                line = category.getCategoryName();
                // The category cost comes from the CategoryView's count field instead of a sum
                // over its units.
                line = line + " - " + category.count;
                text = text + "\n" + line + "\n\n";

                for(int j = 0; j < category.getChildCount(); ++j) {
                    if(category.getChildAt(j) instanceof UnitTextView) {
                        UnitTextView unit = (UnitTextView)category.getChildAt(j);
                        if(unit.getUpgradesList().size() == 0) {
                            text = text + unit.getUnitName() + " = " + ((int)unit.getTotalUnitCost()) + "\n";
                        } else {
                            text = text + unit.getUnitName();
                            int index = 0;

                            // Same joining rule as in buildArmyText: one option gives "with A",
                            // and three give "with A, B and C".
                            for(Iterator optionIterator = unit.getUpgradesList().iterator(); optionIterator.hasNext(); ++index) {
                                OptionView option = (OptionView)optionIterator.next();
                                if(index == 0) {
                                    if(unit.getUpgradesList().size() > 2) {
                                        if(option.getRosterQuantity() <= 1) {
                                            text = text + " with " + option.getOptionName() + ",";
                                        } else {
                                            text = text + " with " + option.getRosterQuantity() + "x " + option.getOptionName() + ",";
                                        }
                                    } else if(option.getRosterQuantity() <= 1) {
                                        text = text + " with " + option.getOptionName();
                                    } else {
                                        text = text + " with " + option.getRosterQuantity() + "x " + option.getOptionName();
                                    }
                                } else if(index == unit.getUpgradesList().size() - 2) {
                                    if(option.getRosterQuantity() <= 1) {
                                        text = text + " " + option.getOptionName();
                                    } else {
                                        text = text + " " + option.getRosterQuantity() + "x " + option.getOptionName();
                                    }
                                } else if(index == unit.getUpgradesList().size() - 1) {
                                    if(option.getRosterQuantity() <= 1) {
                                        text = text + " and " + option.getOptionName();
                                    } else {
                                        text = text + " and " + option.getRosterQuantity() + "x " + option.getOptionName();
                                    }
                                } else if(index != unit.getUpgradesList().size() - 1) {
                                    if(option.getRosterQuantity() <= 1) {
                                        text = text + " " + option.getOptionName() + ",";
                                    } else {
                                        text = text + " " + option.getRosterQuantity() + "x " + option.getOptionName() + ",";
                                    }
                                }
                            }

                            text = text + " = " + ((int)unit.getTotalUnitCost()) + "\n";
                        }
                    }
                }
            }

            // The grand total comes from AppHelper's shared tally with ".0" stripped, followed by
            // the game's cost summary.
            text = text + ("\n" + AppHelper.getTotalPoints(this.context)).replaceAll("\\.0(?!\\d)", "") + "\n" + AppHelper.getSelectedGame(this).formatCosts();
            if(text.equals("\n0")) {
                text = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    /**
     * Wires each button to its listener with text size 16, shows the save name at size 24 with
     * scrolling when one exists, and fills the text box. It also looks up background and
     * loadingScreen, which setButtonBackgrounds needs afterwards.
     */
    public void setupViews() {
        this.background = this.findViewById(R.id.background);
        this.loadingScreen = this.findViewById(R.id.loadingScreen);
        this.backButton.setOnClickListener(new BackButtonListener(this));
        AppHelper.applyTextStyle(this.backButton, 16, this.context);
        this.saveButton.setOnClickListener(new ShowTextSaveListener(this));
        AppHelper.applyTextStyle(this.saveButton, 16, this.context);
        this.saveNewButton.setOnClickListener(new SaveListButtonListener(this));
        AppHelper.applyTextStyle(this.saveNewButton, 16, this.context);
        this.printButton.setOnClickListener(new ShowTextPrintListListener(this));
        AppHelper.applyTextStyle(this.printButton, 16, this.context);
        this.shareButton.setOnClickListener(new ShowTextShareListener(this));
        AppHelper.applyTextStyle(this.shareButton, 16, this.context);
        // With a save name, saving starts enabled and the name is shown; without one, saving
        // starts disabled and the name view is removed from the layout.
        if(SaveStorage.getSaveName(this) != null) {
            this.setSaveEnabled(true);
            this.saveListNameView.setText(SaveStorage.getSaveName(this));
            AppHelper.applyTextStyle(this.saveListNameView, 24, this.context);
            this.saveListNameView.setMovementMethod(new ScrollingMovementMethod());
        } else {
            this.setSaveEnabled(false);
            this.saveListNameView.setVisibility(View.GONE);
        }

        this.textView.setTextSize(12.0F);
        // The && binds first, so the text is rebuilt from the tree when a tree exists and the text
        // is unedited, or when stored categories or the save string are missing. Only otherwise is
        // the saved string shown; for example, an edited saved list with a tree shows the saved
        // string.
        if(this.categoryTree != null && !SaveStorage.isTextEdited(this) || SaveStorage.categories == null || SaveStorage.saveString == null) {
            this.textView.setText(this.buildTextFromTree());
        } else {
            this.textView.setText(SaveStorage.saveString);
        }

        (new Handler()).postDelayed(new ShowTextWatcherRunnable(this), 100L);
        // Must follow the background lookup at the top of this method, since it sets that view's
        // image.
        this.setButtonBackgrounds();
    }

    /**
     * Gives each button its normal and pressed images and sets the screen's background image.
     */
    public void setButtonBackgrounds() {
        AppHelper.setBackgroundBitmaps(this.shareButton, new int[]{R.drawable.common_button1, R.drawable.common_button1_onclick});
        AppHelper.setBackgroundBitmaps(this.printButton, new int[]{R.drawable.common_button1, R.drawable.common_button1_onclick});
        AppHelper.setBackgroundBitmaps(this.saveNewButton, new int[]{R.drawable.common_button1, R.drawable.common_button1_onclick});
        AppHelper.setBackgroundBitmaps(this.saveButton, new int[]{R.drawable.common_button1, R.drawable.common_button1_onclick});
        AppHelper.setBackgroundBitmaps(this.backButton, new int[]{R.drawable.common_button1, R.drawable.common_button1_onclick});
        AppHelper.setBackgroundBitmaps(this.background, R.drawable.bg);
    }
}
