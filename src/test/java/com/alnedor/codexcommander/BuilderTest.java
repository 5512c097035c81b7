/*
 * Drives the army list builder end to end under Robolectric. Each test starts from a cleared
 * process with the sample game installed, launches the app through its launcher activity, and
 * walks the screens by taps, drops and dialog clicks through AppHarness. The helpers read state
 * back from the view tree by child position, so the order of children in the grids, rows, deck and
 * detail panel is itself part of what is checked. Results are compared as shown texts, the deck's
 * per-category text and the selected game's sorted cost totals. A few tests call the model classes
 * directly for costs, restrictions, saving and loading.
 */
package com.alnedor.codexcommander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.ArmyEntry;
import com.alnedor.codexcommander.Model.DeckLayout;
import com.alnedor.codexcommander.Model.GameDataManager;
import com.alnedor.codexcommander.Model.OptionItem;
import com.alnedor.codexcommander.Model.SaveStorage;
import com.alnedor.codexcommander.Model.UnitBuilderLayout;
import com.alnedor.codexcommander.Model.UnitInfo;
import com.alnedor.codexcommander.Model.UnitRestriction;
import com.alnedor.codexcommander.Model.UnitSummary;
import com.alnedor.codexcommander.Model.UnitTextView;
import com.alnedor.codexcommander.Model.UnitView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Every test runs on the Robolectric runner, so activities, dialogs and the main looper are
 * simulated in the JVM and moved forward only by the harness's idle calls.
 */
@RunWith(RobolectricTestRunner.class)
public class BuilderTest {
    @Before
    public void setUp() {
        // Must come first: it replaces the served copy of the sample repos and clears the static
        // list, game and billing state that an earlier test may have left behind.
        AppHarness.freshProcess();
        // Reads the Sample-Skirmish JSON files from the fresh copy, sorted by file name, then
        // merges, saves and selects the game, so every test starts with the same two armies.
        AppHarness.installSampleGame();
    }

    /** The i-th square button of a grid of rows (army or category screen). */
    static View gridButton(ViewGroup grid, int i) {
        // Only row 0 of the grid is read, so i must be below that row's button count (two armies
        // in the sample game, as the first test checks).
        ViewGroup row = (ViewGroup) grid.getChildAt(0);
        // Each cell of a row is a container whose first child is the button itself.
        return ((ViewGroup) row.getChildAt(i)).getChildAt(0);
    }

    static String text(View v) {
        // Throws ClassCastException when the view is not a TextView, which makes a wrong child
        // index fail loudly.
        return ((TextView) v).getText().toString();
    }

    /**
     * Each step goes through AppHarness.next, which asserts the class of the started screen, so a
     * wrong index or a missing screen fails here, not in a later assertion.
     */
    static BuilderActivity openBuilder(MainActivity menu, int army, int category) {
        menu.findViewById(R.id.buildButton).performClick();
        ChooseArmyActivity armies = AppHarness.next(menu, ChooseArmyActivity.class);
        gridButton(armies.armyButtonLayout, army).performClick();
        ChooseCategoryActivity categories = AppHarness.next(armies, ChooseCategoryActivity.class);
        gridButton(categories.categoryButtonLayout, category).performClick();
        return AppHarness.next(categories, BuilderActivity.class);
    }

    static DeckLayout deck(BuilderActivity b) {
        // The deck is the panel that holds the list being built; its children are category groups.
        return b.armyListView.unitPanel;
    }

    /** The texts of the units in the list, category by category. */
    static String deckText(BuilderActivity b) {
        StringBuilder s = new StringBuilder();
        DeckLayout deck = deck(b);
        // Child 0 of a category group is its header row, whose child 1 holds a label such as "Core
        // - 66"; children 1 and up are the unit rows.
        for (int i = 0; i < deck.getChildCount(); i++) {
            ViewGroup category = (ViewGroup) deck.getChildAt(i);
            s.append(text(((ViewGroup) category.getChildAt(0)).getChildAt(1))).append(":");
            for (int j = 1; j < category.getChildCount(); j++) s.append(" ").append(text(category.getChildAt(j))).append(";");
            s.append(" ");
        }
        // trim drops the trailing space after the last category, and an empty deck gives "", which
        // the exit and reload tests rely on.
        return s.toString().trim();
    }

    static String costs(Context context) {
        // The TreeMap sorts the currency names, so Gold always prints before Points and
        // Double.toString gives values like "2.0"; the output is stable whatever the map's own
        // order is.
        return new TreeMap<>(AppHelper.getSelectedGame(context).costs).toString();
    }

    @Test
    public void newListShowsOneButtonPerArmyAndTheSquareBackLeaves() {
        MainActivity menu = AppHarness.launch();
        menu.findViewById(R.id.buildButton).performClick();
        ChooseArmyActivity armies = AppHarness.next(menu, ChooseArmyActivity.class);
        assertEquals("Choose army", text(armies.armyTitle));
        // Button labels break the army name onto a second line.
        assertEquals("Ironhold\nWardens", text(gridButton(armies.armyButtonLayout, 0)));
        assertEquals("Thornwood\nCircle", text(gridButton(armies.armyButtonLayout, 1)));
        assertEquals(2, ((ViewGroup) armies.armyButtonLayout.getChildAt(0)).getChildCount());
        // No unit has been added yet, so the click finishes at once with RESULT_CANCELED and no
        // dialog; compare the exit test, where a unit is added first and a dialog appears.
        armies.returnToMenuButton.performClick();
        assertTrue(armies.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(armies).getResultCode());
    }

    @Test
    public void chooseCategoryCountsUnitsBackReturnsToArmiesATapOpensTheBuilder() {
        MainActivity menu = AppHarness.launch();
        menu.findViewById(R.id.buildButton).performClick();
        ChooseArmyActivity armies = AppHarness.next(menu, ChooseArmyActivity.class);
        gridButton(armies.armyButtonLayout, 1).performClick();
        ChooseCategoryActivity categories = AppHarness.next(armies, ChooseCategoryActivity.class);
        String[] expected = {"Leader\n[1]", "Core\n[1]", "Support\n[1]", "Beasts\n[1]"};
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], text(gridButton(categories.categoryButtonLayout, i)));
        // Puts a null at the front of the live category list; returnTo then runs pause, stop,
        // restart, start and resume so the grid is rebuilt from the changed list.
        AppHelper.getSelectedArmy(categories).getCategories().add(0, null); // a null category gets no button, the rest do
        AppHarness.returnTo(categories);
        // find compares text read as one line, so each expected label has its newline turned into
        // a space.
        for (String category : expected) assertNotNull(category, AppHarness.find(categories.categoryButtonLayout, category.replace('\n', ' ')));
        // Removed again so the steps below see the army's real categories.
        AppHelper.getSelectedArmy(categories).getCategories().remove(0);
        categories.chooseArmyButton.performClick();
        // The category screen was started by the army screen, so its result goes back there and
        // the army screen stays open.
        AppHarness.finishTo(categories, armies);
        assertFalse(armies.isFinishing());

        gridButton(armies.armyButtonLayout, 0).performClick();
        categories = AppHarness.next(armies, ChooseCategoryActivity.class);
        assertEquals("Siege\n[1]", text(gridButton(categories.categoryButtonLayout, 3)));
        gridButton(categories.categoryButtonLayout, 1).performClick();
        BuilderActivity builder = AppHarness.next(categories, BuilderActivity.class);
        assertEquals("Current category: Core", text(builder.armyListView.headerLabel));
        // Row 0 of the list container is taken up by a header, so the first unit row is child 1;
        // the label is its child 1 and shows the model count in brackets, name and points.
        assertEquals("[3] Ironhold Crossbows - 45", text(((ViewGroup) builder.armyListView.listContainer.getChildAt(1)).getChildAt(1)));
        assertEquals("[5] Shieldbearers - 50", text(((ViewGroup) builder.armyListView.listContainer.getChildAt(2)).getChildAt(1)));
    }

    /** The detail panel's title row (the second, listened set) and its upgrade rows. */
    static ViewGroup detailPart(BuilderActivity b, int part) {
        ViewGroup detail = (ViewGroup) b.armyListView.getChildAt(0);
        // Part 0 is the title row at child 2; part 1 is child 3, whose first child holds the
        // upgrade rows.
        ViewGroup child = (ViewGroup) detail.getChildAt(2 + part);
        return part == 0 ? child : (ViewGroup) child.getChildAt(0);
    }

    static void drop(UnitBuilderLayout ub, View on, View dragged, float x, float y) {
        // The local state is the dragged view, and x and y are taken in the coordinates of the
        // view passed as `on`; no drag start is sent, only the drop.
        DragEvent event = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setX(x).setY(y).setLocalState(dragged).build();
        ub.onDrag(on, event);
        // Idled so that work the drop posts to the main looper has run before the caller checks
        // the deck.
        AppHarness.idle();
    }

    @Test
    public void buildAddsUnitsOptionsAndEquipmentByTapAndDropWithTotals() {
        BuilderActivity b = openBuilder(AppHarness.launch(), 0, 1);
        UnitBuilderLayout ub = b.armyListView;
        ViewGroup units = ub.listContainer;
        // A tap at 0.8 of the width adds the unit to the deck, a tap at 0.03 opens or closes its
        // options, and a tap at 0.5 on an option row applies it.
        AppHarness.tap(units.getChildAt(2), 0.8f);
        assertEquals("Extra Shieldbearer - 10", text(((ViewGroup) units.getChildAt(3)).getChildAt(0)));
        AppHarness.tap(units.getChildAt(3), 0.5f);
        AppHarness.tap(units.getChildAt(4), 0.5f);
        assertEquals("Great Axe - 6", text(((ViewGroup) units.getChildAt(6)).getChildAt(0)));
        AppHarness.tap(units.getChildAt(6), 0.5f);
        AppHarness.tap(units.getChildAt(1), 0.03f);
        assertEquals("Extra Crossbowman - 15", text(((ViewGroup) units.getChildAt(2)).getChildAt(0)));
        AppHarness.tap(units.getChildAt(2), 0.5f); // not an upgrade of the highlighted Shieldbearers: refused
        // 66 = 50 for the five Shieldbearers + 10 for the extra model, which shows as [6], + 6 for
        // the Great Axe.
        assertEquals("Core - 66: [6] Shieldbearers - 66;", deckText(b));

        View only = ((ViewGroup) deck(b).getChildAt(0)).getChildAt(1); // the only unit of its category, dropped on its own row
        // The category's top plus the unit's bottom puts the point in the panel's coordinates, 2
        // px above the row's lower edge, so the unit is dropped onto its own slot.
        drop(ub, ub.unitPanel, only, only.getLeft() + 20, ((View) only.getParent()).getTop() + only.getBottom() - 2);
        assertEquals("Core - 66: [6] Shieldbearers - 66;", deckText(b));
        Rect row = new Rect(); // a slide along a row is no tap
        assertTrue(units.getChildAt(1).getGlobalVisibleRect(row));
        // Down at the centre and up 5 px from the right edge: the movement between the two events
        // makes this a slide.
        units.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.exactCenterX(), row.exactCenterY(), 0));
        units.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, row.right - 5, row.exactCenterY(), 0));
        AppHarness.idle();
        assertEquals("Core - 66: [6] Shieldbearers - 66;", deckText(b));

        // Dropping a list row onto the scroll area adds that unit to the deck, after the
        // Shieldbearers.
        drop(ub, ub.unitScroll, units.getChildAt(1), 10, 10); // drag the Crossbows, then their option onto them
        View crossbows = ((ViewGroup) deck(b).getChildAt(0)).getChildAt(2);
        // Aimed 5 px below the Crossbows' top edge, so the option lands on them: [3] becomes [4]
        // and 45 + 15 = 60, giving 66 + 60 = 126 in all.
        drop(ub, ub.unitPanel, units.getChildAt(2), crossbows.getLeft() + 20, ((View) crossbows.getParent()).getTop() + crossbows.getTop() + 5);
        assertEquals("Core - 126: [6] Shieldbearers - 66; [4] Ironhold Crossbows - 60;", deckText(b));
        assertEquals("126", text(b.armyButton));
        assertEquals("{Gold=2.0, Points=126.0}", costs(b));

        View shieldbearers = ((ViewGroup) deck(b).getChildAt(0)).getChildAt(1); // moved below the Crossbows, upgrade and all
        // The crossbows view's left and top are read at its old place, 2 px above its bottom, so
        // the Shieldbearers land below it; only the order changes and both totals stay the same.
        drop(ub, ub.unitPanel, shieldbearers, crossbows.getLeft() + 20, ((View) crossbows.getParent()).getTop() + crossbows.getBottom() - 2);
        assertEquals("Core - 126: [4] Ironhold Crossbows - 60; [6] Shieldbearers - 66;", deckText(b));
        assertEquals("{Gold=2.0, Points=126.0}", costs(b));
    }

    @Test
    public void detailPanelRemovesAnUpgradeCopiesRenamesAndRemovesUnits() {
        BuilderActivity b = openBuilder(AppHarness.launch(), 0, 1);
        ViewGroup units = b.armyListView.listContainer;
        AppHarness.tap(units.getChildAt(2), 0.8f);
        AppHarness.tap(units.getChildAt(3), 0.5f);
        // Two taps on the same option stack it: 50 + 2 × 10 = 70 and [7] models, shown as "x2" in
        // the detail rows.
        AppHarness.tap(units.getChildAt(3), 0.5f);
        ViewGroup category = (ViewGroup) deck(b).getChildAt(0);
        AppHarness.tap(category.getChildAt(1), 0.5f);
        // Opening a unit's detail panel hides the unit list; the back button shows it again.
        assertEquals(View.GONE, b.armyListView.listScroll.getVisibility());
        ViewGroup title = detailPart(b, 0), rows = detailPart(b, 1);
        assertEquals("[7] Shieldbearers - 70", text(title.getChildAt(4)));
        assertEquals("Extra Shieldbearer x2 - 20", text(((ViewGroup) rows.getChildAt(0)).getChildAt(1)));

        title.getChildAt(3).performClick(); // copy
        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        // The panel still shows the first unit, so the removal takes one extra model off it while
        // the copy, appended below, keeps both.
        assertEquals("Extra Shieldbearer - 10", text(((ViewGroup) rows.getChildAt(0)).getChildAt(1)));
        title.getChildAt(2).performClick(); // rename
        AlertDialog rename = AppHarness.dialog();
        ((EditText) shadowOf(rename).getView()).setText("Vanguard");
        AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
        // A renamed unit drops the bracketed model count; 60 = 50 + the one remaining extra model.
        assertEquals("Vanguard - 60", text(title.getChildAt(4)));
        title.getChildAt(1).performClick(); // back
        assertEquals(View.VISIBLE, b.armyListView.listScroll.getVisibility());
        assertEquals("Core - 130: Vanguard - 60; [7] Shieldbearers - 70;", deckText(b));

        // The copy keeps its starting count of five, not the seven it now shows.
        assertEquals(Integer.valueOf(5), ((UnitTextView) category.getChildAt(2)).getStartingModels());
        AppHarness.tap(category.getChildAt(2), 0.5f);
        AppHarness.tap(category.getChildAt(2), 0.5f);
        ((ViewGroup) ((ViewGroup) b.armyListView.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick(); // delete the copy, which holds the upgrade twice, on the first title bar
        assertEquals(View.VISIBLE, b.armyListView.listScroll.getVisibility());
        // Removing the copy takes its 70 off: 130 − 70 = 60, and the list view is visible again.
        assertEquals("Core - 60: Vanguard - 60;", deckText(b));
        assertEquals("60", text(b.armyButton));
        assertEquals("{Gold=0.0, Points=60.0}", costs(b));
    }

    @Test
    public void collapseAndUncollapseUnitsAllOptionsAndListCategories() {
        BuilderActivity b = openBuilder(AppHarness.launch(), 0, 1);
        UnitBuilderLayout ub = b.armyListView;
        ViewGroup units = ub.listContainer;
        AppHarness.tap(units.getChildAt(1), 0.03f);
        // Opening the Crossbows adds its single option row (3 → 4); the second tap closes it
        // again.
        assertEquals(4, units.getChildCount());
        AppHarness.tap(units.getChildAt(1), 0.03f);
        assertEquals(3, units.getChildCount());
        AppHarness.tap(ub.collapseAllButton, 0.5f);
        // Collapse-all animates, so a second of looper time passes before the rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(6, units.getChildCount());
        AppHarness.tap(ub.collapseAllButton, 0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, units.getChildCount());

        AppHarness.tap(units.getChildAt(1), 0.8f);
        ViewGroup category = (ViewGroup) deck(b).getChildAt(0);
        // Child 0 of the header row toggles the visibility of the category's unit rows; the rows
        // stay in place as GONE.
        AppHarness.tap(((ViewGroup) category.getChildAt(0)).getChildAt(0), 0.5f);
        assertEquals(View.GONE, category.getChildAt(1).getVisibility());
        AppHarness.tap(((ViewGroup) category.getChildAt(0)).getChildAt(0), 0.5f);
        assertEquals(View.VISIBLE, category.getChildAt(1).getVisibility());
    }

    @Test
    public void optionSwitchesOpenUnitsKeepAddedUnitsClosedAndAllowAnyUpgrade() {
        MainActivity menu = AppHarness.launch();
        menu.findViewById(R.id.optionsButton).performClick();
        OptionsActivity options = AppHarness.next(menu, OptionsActivity.class);
        // Each click flips a stored preference from its default, so the three settings end up the
        // opposite of a fresh install.
        options.unitsCollapsedButton.performClick();
        options.autoCollapseButton.performClick();
        options.takeAnyUpgradeButton.performClick();
        options.backButton.performClick();
        BuilderActivity b = openBuilder(menu, 0, 1);
        ViewGroup units = b.armyListView.listContainer;
        // With units opened from the start, all option rows show at once: six children rather than
        // three.
        assertEquals(6, units.getChildCount());
        AppHarness.tap(units.getChildAt(3), 0.03f);
        assertEquals(4, units.getChildCount());
        AppHarness.tap(units.getChildAt(3), 0.8f);
        // The added Shieldbearers keep their options closed, so the count stays at 4.
        assertEquals(4, units.getChildCount());
        AppHarness.tap(units.getChildAt(2), 0.5f);
        // Child 2 is the Crossbows' option; with take-any-upgrade on it is applied to the
        // Shieldbearers (50 + 15 = 65, [6]), where the same tap was refused in the build test.
        assertEquals("Core - 65: [6] Shieldbearers - 65;", deckText(b));
    }

    @Test
    public void changeCategoryAndMixArmiesKeepTheList() {
        BuilderActivity b = openBuilder(AppHarness.launch(), 0, 1);
        AppHarness.tap(b.armyListView.listContainer.getChildAt(2), 0.8f);
        b.changeCategoryButton.performClick();
        ChooseCategoryActivity categories = AppHarness.next(b, ChooseCategoryActivity.class);
        assertEquals("Current category: Core", text(categories.currentCategoryTextView));
        gridButton(categories.categoryButtonLayout, 3).performClick();
        // The category screen was started for a result, so its pick is handed back to the open
        // builder rather than opening a new one.
        AppHarness.finishTo(categories, b);
        assertEquals("Current category: Siege", text(b.armyListView.headerLabel));
        assertEquals("[1] Stone Thrower - 80", text(((ViewGroup) b.armyListView.listContainer.getChildAt(1)).getChildAt(1)));

        b.changeCategoryButton.performClick();
        categories = AppHarness.next(b, ChooseCategoryActivity.class);
        categories.chooseArmyButton.performClick();
        ChooseArmyActivity armies = AppHarness.next(categories, ChooseArmyActivity.class);
        assertEquals("Current army: Ironhold Wardens", text(armies.currentArmyTextView));
        gridButton(armies.armyButtonLayout, 1).performClick();
        AppHarness.finishTo(armies, categories);
        // Runs onStart again so that the category grid is rebuilt for the newly picked army before
        // index 3 is tapped.
        ShadowInstrumentation.getInstrumentation().callActivityOnStart(categories);
        gridButton(categories.categoryButtonLayout, 3).performClick();
        AppHarness.finishTo(categories, b);
        assertEquals("Current category: Beasts", text(b.armyListView.headerLabel));
        AppHarness.tap(b.armyListView.listContainer.getChildAt(1), 0.8f);
        // Units from both armies stay in one list: 50 + 30 = 80.
        assertEquals("Core - 50: [5] Shieldbearers - 50; Beasts - 30: [2] Briar Wolves - 30;", deckText(b));
        assertEquals("80", text(b.armyButton));
    }

    @Test
    public void exitBuilderAsksThenDiscardsTheListBackToTheMenu() {
        MainActivity menu = AppHarness.launch();
        menu.findViewById(R.id.buildButton).performClick();
        ChooseArmyActivity firstArmies = AppHarness.next(menu, ChooseArmyActivity.class);
        gridButton(firstArmies.armyButtonLayout, 0).performClick();
        ChooseCategoryActivity firstCategories = AppHarness.next(firstArmies, ChooseCategoryActivity.class);
        gridButton(firstCategories.categoryButtonLayout, 1).performClick();
        BuilderActivity b = AppHarness.next(firstCategories, BuilderActivity.class);
        AppHarness.tap(b.armyListView.listContainer.getChildAt(2), 0.8f);
        b.changeCategoryButton.performClick();
        // Stops the builder as if it went to the background behind the category screen.
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(b);
        ChooseCategoryActivity categories = AppHarness.next(b, ChooseCategoryActivity.class);
        categories.chooseArmyButton.performClick();
        ChooseArmyActivity armies = AppHarness.next(categories, ChooseArmyActivity.class);

        armies.returnToMenuButton.performClick();
        assertEquals("Exit current list", shadowOf(AppHarness.dialog()).getTitle());
        // The negative button keeps the list and the army screen open.
        AppHarness.clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(armies.isFinishing());
        armies.returnToMenuButton.performClick();
        AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
        // After the positive button each screen finishes and hands its result down, so every
        // screen below the army screen finishes in turn, down to the first one.
        AppHarness.finishTo(armies, categories);
        AppHarness.finishTo(categories, b);
        AppHarness.finishTo(b, firstCategories);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(b);
        AppHarness.finishTo(firstCategories, firstArmies);
        assertTrue(firstArmies.isFinishing());

        // Cleared so that the check below sees only a dialog raised by restarting the menu.
        ShadowAlertDialog.reset();
        ShadowInstrumentation.getInstrumentation().callActivityOnStart(menu);
        AppHarness.idle();
        // The discarded list leaves no "Return to list" prompt, unlike the reload test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("", deckText(openBuilder(menu, 0, 1)));
    }

    @Test
    public void aListLeftWhenTheAppClosedComesBackOnYesAndIsDroppedOnNo() {
        Throwable[] handed = new Throwable[1];
        // Records whatever reaches the previously set default handler, instead of letting it end
        // the test process.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed[0] = e); // the platform's, which ends the process
        BuilderActivity b = openBuilder(AppHarness.launch(), 0, 0);
        AppHarness.tap(b.armyListView.listContainer.getChildAt(1), 0.8f);
        b.changeCategoryButton.performClick();
        ChooseCategoryActivity categories = AppHarness.next(b, ChooseCategoryActivity.class);
        gridButton(categories.categoryButtonLayout, 1).performClick();
        AppHarness.finishTo(categories, b);
        AppHarness.tap(b.armyListView.listContainer.getChildAt(2), 0.8f);
        AppHarness.tap(b.armyListView.listContainer.getChildAt(3), 0.5f);
        HashMap<String, Object> list = SaveStorage.collectCategories(deck(b));
        String shown = deckText(b), totals = costs(b);
        // 125 in all: 65 for the Forge Captain and 60 = 50 + 10 for the Shieldbearers.
        assertEquals("Leader - 65: [1] Forge Captain - 65; Core - 60: [6] Shieldbearers - 60;", shown);
        RuntimeException crash = new RuntimeException("crash");
        // The handler now installed as default passes the same exception on to the one set above,
        // which assertSame proves.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handed[0]);

        // All static state is cleared here, so the list that comes back must come from what was
        // stored before the crash.
        AppHarness.freshProcess();
        MainActivity menu = AppHarness.launch();
        assertEquals("Return to list", shadowOf(AppHarness.dialog()).getTitle());
        AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
        ChooseArmyActivity armies = AppHarness.next(menu, ChooseArmyActivity.class);
        // Yes opens the army, category and builder screens in a chain, each asserted by class.
        b = AppHarness.next(AppHarness.next(armies, ChooseCategoryActivity.class), BuilderActivity.class);
        assertEquals(shown, deckText(b));
        assertEquals(totals, costs(b));
        assertEquals("125", text(b.armyButton));
        // The reloaded deck collects to the same map as the original list, not just the same text.
        assertEquals(list, SaveStorage.collectCategories(deck(b)));
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(b);

        AppHarness.freshProcess();
        menu = AppHarness.launch();
        // No drops the stored list; a later builder starts empty.
        AppHarness.clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("", deckText(openBuilder(menu, 0, 1)));
    }

    @Test
    public void currenciesScreenShowsEachCurrencyTotal() {
        BuilderActivity b = openBuilder(AppHarness.launch(), 0, 0);
        AppHarness.tap(b.armyListView.listContainer.getChildAt(1), 0.8f);
        // Adds 0.05 Gold straight to the game's running totals, so the screen must read them
        // rather than recompute from the deck: 4.0 + 0.05 = 4.05.
        AppHelper.getSelectedGame(b).costs.put("Gold", AppHelper.getSelectedGame(b).costs.get("Gold") + 0.05);
        b.armyButton.performClick();
        CurrencyActivity currencies = AppHarness.next(b, CurrencyActivity.class);
        HashMap<String, String> rows = new HashMap<>();
        for (int i = 0; i < currencies.currencyLayout.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) currencies.currencyLayout.getChildAt(i);
            rows.put(text(row.getChildAt(0)), text(row.getChildAt(1)));
        }
        // Whole values print without decimals (Points 65) while fractions keep theirs (Gold 4.05).
        assertEquals("{Gold=4.05, Points=65}", new TreeMap<>(rows).toString());
        currencies.backButton.performClick();
        assertTrue(currencies.isFinishing());
    }

    @Test
    public void pointValuesAddAndSubtractOnlyTheGamesCurrencies() {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, Double> values = new HashMap<>();
        values.put("Points", 15.0);
        values.put("Gold", 0.0);
        values.put("Silver", 3.0);
        assertTrue(AppHelper.addPointValues(values, context));
        assertTrue(AppHelper.addPointValues(values, context));
        // Silver is not one of the game's currencies, so it is never added: two adds of 15 give 30
        // Points and Gold stays 0.0.
        assertEquals("{Gold=0.0, Points=30.0}", costs(context));
        values.put("Points", 0.0);
        // With Points and Gold both zero the call returns false even though Silver is 3, so the
        // result depends only on the game's currencies.
        assertFalse(AppHelper.subtractPointValues(values, context));
        values.put("Gold", 1.5);
        assertTrue(AppHelper.subtractPointValues(values, context));
        // Totals may go below zero: 0 − 1.5 = −1.5.
        assertEquals("{Gold=-1.5, Points=30.0}", costs(context));
    }

    @Test
    public void restrictionsLoadWithTheirNestedRestrictions() {
        UnitSummary game = AppHelper.getSelectedGame(RuntimeEnvironment.getApplication());
        UnitRestriction limit = game.getEntries().get(0).getUnits().get(0).getRestrictions().get(0);
        assertEquals("An Ironhold army may field only one Forge Captain.", limit.toMap().get("errorMessage"));
        assertEquals("A Forge Captain needs at least one unit of Shieldbearers.", limit.getAdditionalRestrictions().get(0).toMap().get("errorMessage"));
        // The rule group is looked up by its key and the third entry's restriction count is read.
        assertEquals(1, game.getRules().get("%Common gear").get(2).getRestrictions().size());

        HashMap<String, Object> compared = new HashMap<>(limit.toMap()), broken = new HashMap<>(limit.toMap());
        // The compared map gains a list of upgrade names that must survive the round trip through
        // buildRestrictions and toMap.
        compared.put("listOfNamesOfCompareUpgradeID", new ArrayList<>(Arrays.asList("Warhorn")));
        broken.remove("maxAllowed");
        ArrayList<UnitRestriction> built = GameDataManager.buildRestrictions(new ArrayList<>(), new ArrayList<>(Arrays.asList(compared, broken)));
        // The map missing maxAllowed yields no restriction, so only the compared one is built.
        assertEquals(1, built.size());
        assertEquals(compared, built.get(0).toMap());
    }

    @Test
    public void autoAddedOptionsCountTheirOwnAutoAddsAndSavedOptionsKeepTheirFlags() {
        Context context = RuntimeEnvironment.getApplication();
        UnitInfo captain = AppHelper.getSelectedGame(context).getEntries().get(0).getUnits().get(0);
        HashMap nested = new HashMap<>();
        nested.put("121", 1); // the auto-added Captain's Seal brings a Warhorn
        // The map's key is the id as a string, while the option is matched by its int id 120.
        for (OptionItem option : captain.getOptions()) if (option.getOptionId() == 120) option.setAutoAddDictionary(nested);
        assertEquals(15, new UnitView(captain, context, "Ironhold Wardens").computeTotalCost(captain.getAutoAddDictionary()));

        OptionItem option = new OptionItem(7, "Banner", "Gear", 5, 0, true, true);
        // Round-trips the option through its map form; both boolean flags and every other field
        // must come back unchanged.
        OptionItem saved = OptionItem.fromMap(option.toMap());
        assertTrue(saved.isExclusive() && saved.isHidden());
        assertEquals(option.toMap(), saved.toMap());
    }

    @Test
    public void closeAllFromAScreenClosesEveryScreenBelowIt() {
        MainActivity menu = AppHarness.launch();
        menu.findViewById(R.id.buildButton).performClick();
        ChooseArmyActivity armies = AppHarness.next(menu, ChooseArmyActivity.class);
        gridButton(armies.armyButtonLayout, 0).performClick();
        ChooseCategoryActivity categories = AppHarness.next(armies, ChooseCategoryActivity.class);
        gridButton(categories.categoryButtonLayout, 1).performClick();
        BuilderActivity b = AppHarness.next(categories, BuilderActivity.class);
        b.changeCategoryButton.performClick();
        ChooseCategoryActivity change = AppHarness.next(b, ChooseCategoryActivity.class);
        // The result code is looked up by resource name, so the check holds whatever number it
        // maps to.
        int closeAll = AppHelper.getActivityId("RESULT_CLOSE_ALL", change);
        change.setResult(closeAll);
        change.finish();
        // Each finishTo hands the close-all result one screen down, and each screen finishes on
        // receiving it, ending with the menu.
        AppHarness.finishTo(change, b);
        AppHarness.finishTo(b, categories);
        AppHarness.finishTo(categories, armies);
        AppHarness.finishTo(armies, menu);
        assertTrue(menu.isFinishing());
        assertEquals(closeAll, shadowOf(menu).getResultCode());
    }

    @Test
    public void armiesAndUnitsAreSortedByNameUnitsPastTheirModelCount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> files = new ArrayList<>();
        // Listed out of name order so that sorting after the merge is what puts the armies and
        // units in place.
        for (String name : new String[]{"0-Game.json", "2-Thornwood-Circle.json", "1-Ironhold-Wardens.json"}) {
            files.add(new String(Files.readAllBytes(new File(AppHarness.gitHub.getRoot(), "Sample-Skirmish/" + name).toPath())));
        }
        GameDataManager.saveGame(GameDataManager.mergeGameJson(files), "Shuffled", context);
        StringBuilder order = new StringBuilder();
        for (ArmyEntry army : GameDataManager.loadGame("Shuffled", context).getEntries()) {
            order.append(army.getArmyName()).append(":");
            for (UnitInfo unit : army.getUnits()) order.append(" ").append(unit.getUnitName());
            order.append("; ");
        }
        // Loaded unit names carry their model count in brackets, yet the order follows the names
        // after the prefix: [1] Stone Thrower comes after [5] Shieldbearers.
        assertEquals("Ironhold Wardens: [1] Forge Captain [3] Ironhold Crossbows [5] Shieldbearers [1] Stone Thrower; "
                + "Thornwood Circle: [2] Briar Wolves [1] Grove Keeper [4] Moss Wardens [6] Thornwood Rangers; ", order.toString());
    }
}
