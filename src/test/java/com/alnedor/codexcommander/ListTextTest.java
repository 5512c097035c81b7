/*
 * Builds an army list through the menu, army, category and builder screens, then tests the
 * print/save text screen, saved-list storage and reloading. builtList makes the fixed list whose
 * text BODY holds. showText and printSaved reach ShowTextActivity either from a live builder or
 * from a saved list, and savedLists starts a fresh process before opening Load lists. The menu
 * field is set by builtList, savedLists or a test and is read by loadLists. SaveStorage is also
 * called directly to pin its id, update, rename and delete rules on CCSaves.txt.
 */
package com.alnedor.codexcommander;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.SaveStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ListTextTest {
    /**
     * Expected text after the title line: the unit count per category, each category's points,
     * each unit with its options and cost, then the total, 149 = 89 + 60.
     */
    static final String BODY = "Leader: 1\nCore: 1\n\nLeader - 89\n\n"
            + "[1] Forge Captain with Captain's Seal, 2x Warhorn and Warhammer = 89\n\nCore - 60\n\n[6] Shieldbearers with Extra Shieldbearer = 60\n\n149\n";
    Context context = RuntimeEnvironment.getApplication();
    MainActivity menu;

    @Before
    public void setUp() {
        AppHarness.freshProcess();
    }

    // ---- jobs ----

    @Test
    public void showsTheListAsEditableTextWithUnitsOptionsAndTotals() {
        ShowTextActivity text = showText(builtList());
        // The title line joins the army name and the total, and the footer gives Gold and Points
        // as decimals.
        assertEquals("Ironhold Wardens - 149\n\n" + BODY + "Gold = 4.0\nPoints = 149.0\n", text.textView.getText().toString());
        // Print stays at 0.5 alpha until the text is edited; any append sets modified and raises
        // it to 1.
        assertEquals(0.5f, text.printButton.getAlpha(), 0);
        text.textView.append("Bring snacks");
        assertTrue(text.modified);
        assertEquals(1f, text.printButton.getAlpha(), 0);
    }

    @Test
    public void reprintRebuildsTheTextForALiveAndALoadedList() {
        ShowTextActivity text = showText(builtList());
        String printed = text.textView.getText().toString();
        text.textView.append("edit");
        text.printButton.performClick();
        // With edits pending, print asks first. Both the positive and the neutral button rebuild
        // the original text, and after the neutral one firstPrintList is false.
        assertEquals("Confirm print list", shadowOf(AppHarness.dialog()).getTitle());
        AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(printed, text.textView.getText().toString());
        text.textView.append("edit");
        text.printButton.performClick();
        AppHarness.clickDialog(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(printed, text.textView.getText().toString());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("firstPrintList", true));
        saveAsNew(text, "My list");

        // After a restart, a saved list opened from the saved lists prints from its stored units.
        ShowTextActivity loaded = printSaved(savedLists());
        // A list opened from the saves has no categoryTree, so its reprint is built from the
        // stored units, under the save's name.
        assertNull(loaded.categoryTree);
        assertEquals(printed, loaded.textView.getText().toString());
        loaded.textView.append("edit");
        // Clears earlier dialogs so that a null latest dialog proves the reprint asked nothing.
        ShadowAlertDialog.reset();
        loaded.printButton.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The title line is now the save's name instead of the army and total.
        assertTrue(loaded.textView.getText().toString().startsWith("My list\n\n" + BODY));
        assertFalse(loaded.modified);
        assertEquals(3, AppHelper.getSelectedGame(context).extras.size());
    }

    @Test
    public void saveAsNewThenSaveOverKeepTheEditedText() {
        ShowTextActivity text = showText(builtList());
        text.textView.append("Bring snacks");
        text.saveNewButton.performClick();
        EditText name = (EditText) shadowOf(AppHarness.dialog()).getView();
        // The name prompt is prefilled with the text's title line.
        assertEquals("Ironhold Wardens - 149", name.getText().toString());
        name.setText("My list");
        AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("My list", text.saveListNameView.getText().toString());
        HashMap<String, Object> save = onlySave();
        assertEquals("Ironhold Wardens", save.get("armyName"));
        assertTrue(((String) save.get("saveString")).endsWith("Bring snacks"));
        // saveTextEdited records the hand edit, and categories keeps the units by category, with
        // one unit under Leader.
        assertEquals(true, save.get("saveTextEdited"));
        assertEquals(1, ((ArrayList) ((HashMap) save.get("categories")).get("Leader")).size());

        text.textView.append(" and drinks");
        // Save writes over the current save: the ledger still holds a single entry.
        text.saveButton.performClick();
        assertTrue(((String) onlySave().get("saveString")).endsWith("Bring snacks and drinks"));
        // The first save in a ledger gets id 2, as the storage test also shows.
        assertEquals(2, onlySave().get("saveID"));
    }

    @Test
    public void shareSendsTheTextToThePasteServiceAndOffersItToEveryApp() {
        ShowTextActivity text = showText(builtList());
        text.shareButton.performClick(); // no app to share to: the chooser gets the plain share intent
        Intent[] none = shared(text);
        assertEquals(1, none.length);
        assertEquals(Intent.ACTION_SEND, none[0].getAction());
        // Two apps are registered for text/plain sends, so the chooser gains targeted intents
        // besides the main one.
        for (String app : new String[]{"com.facebook.katana", "com.example.mail"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new android.content.pm.ActivityInfo();
            info.activityInfo.packageName = app;
            info.activityInfo.name = app + ".Share";
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
        String list = text.textView.getText().toString();
        String body = list + "Made with Codex Commander:\nhttps://developer.example/Codex-Commander";
        text.shareButton.performClick();
        Intent[] shares = shared(text);
        // Index 1 is this click's upload; the first share click already uploaded once.
        String id = AppHarness.paste.getPasteIds().get(1);
        assertTrue(AppHarness.paste.getPaste(id).contains("\"description\":\"Ironhold Wardens - 149\""));
        // With a link, the main intent sends only the paste link, while the mail app gets the
        // whole list followed by the footer.
        assertEquals("https://paste.ee/p/" + id, shares[0].getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.example.mail", shares[1].getPackage());
        assertEquals(body, shares[1].getStringExtra(Intent.EXTRA_TEXT));
        // The progress bar is hidden again once the upload has returned.
        assertEquals(View.GONE, text.progressBar.getVisibility());

        // A failed upload leaves no link, so every app gets the whole list.
        AppHarness.paste.stop();
        text.shareButton.performClick();
        shares = shared(text);
        assertEquals("com.facebook.katana", shares[0].getPackage());
        assertEquals(body, shares[0].getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backWithUnsavedEditsAsksBeforeDiscarding() {
        ShowTextActivity text = showText(builtList());
        text.textView.append("Bring snacks");
        text.backButton.performClick();
        // "No" keeps the screen open with its edits; "Yes" finishes it.
        assertEquals("Return to choose category", shadowOf(AppHarness.dialog()).getTitle());
        AppHarness.clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(text.isFinishing());
        text.backButton.performClick();
        AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(text.isFinishing());
    }

    @Test
    public void aSavedListLoadsIntoTheBuilderExitBuilderReturnsToTheMenuAndAReprintGivesItsOwnTotals() {
        saveAsNew(showText(builtList()), "My list");
        LoadListActivity saves = savedLists();
        AppHarness.find(saves.savesListView, "My list").performClick();
        ChooseCategoryActivity category = AppHarness.next(saves, ChooseCategoryActivity.class);
        AppHarness.find(category.categoryButtonLayout, "Core").performClick();
        BuilderActivity builder = AppHarness.next(category, BuilderActivity.class);
        // Loading the save rebuilds both units in the builder, and the army button shows the 149
        // total.
        assertNotNull(AppHarness.find(builder.armyListView.unitPanel, "[1] Forge Captain - 89"));
        assertNotNull(AppHarness.find(builder.armyListView.unitPanel, "[6] Shieldbearers - 60"));
        assertEquals("149", builder.armyButton.getText().toString());

        builder.changeCategoryButton.performClick();
        ChooseCategoryActivity change = AppHarness.next(builder, ChooseCategoryActivity.class);
        change.chooseArmyButton.performClick();
        ChooseArmyActivity army = AppHarness.next(change, ChooseArmyActivity.class);
        AppHarness.idle();
        army.returnToMenuButton.performClick();
        // "Yes" on return to menu finishes every screen above the menu. Each finishTo hands the
        // result down one level until the saved-lists screen finishes while the menu stays.
        AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
        AppHarness.finishTo(army, change);
        AppHarness.finishTo(change, builder);
        AppHarness.finishTo(builder, category);
        AppHarness.finishTo(category, saves);
        assertTrue(saves.isFinishing());
        assertFalse(menu.isFinishing());

        // Printed again after that builder session, the saved list gives its own totals.
        ShowTextActivity loaded = printSaved(loadLists());
        loaded.textView.append("edit");
        loaded.printButton.performClick();
        AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("My list\n\n" + BODY + "Gold = 4.0\nPoints = 149.0\n", loaded.textView.getText().toString());

        // A close-all from the screens above closes the saved lists too.
        saves = loadLists();
        AppHarness.find(saves.savesListView, "My list").performClick();
        category = AppHarness.next(saves, ChooseCategoryActivity.class);
        // A close-all result from the category screen makes the saved-lists screen finish as well.
        category.setResult(AppHelper.getActivityId("RESULT_CLOSE_ALL", category));
        category.finish();
        AppHarness.finishTo(category, saves);
        assertTrue(saves.isFinishing());
    }

    @Test
    public void savedListsRenameAndDelete() {
        saveAsNew(showText(builtList()), "My list");
        LoadListActivity saves = savedLists();
        View delete = AppHarness.find(saves.savesListView, "Delete"), rename = AppHarness.find(saves.savesListView, "Rename");
        // Row buttons draw from the shared bitmapCache, so the very same bitmap instances are
        // expected.
        assertSame(AppHelper.bitmapCache.get(R.drawable.delete_button), ((BitmapDrawable) delete.getBackground().getCurrent()).getBitmap());
        assertSame(AppHelper.bitmapCache.get(R.drawable.rename_button), ((BitmapDrawable) rename.getBackground().getCurrent()).getBitmap());
        rename.performClick();
        EditText name = (EditText) shadowOf(AppHarness.dialog()).getView();
        name.setText("Renamed");
        AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Renamed", onlySave().get("saveName"));
        assertNotNull(AppHarness.find(saves.savesListView, "Renamed"));
        AppHarness.find(saves.savesListView, "Delete").performClick();
        // Delete needs no confirmation here: the stored list and the adapter are both empty at
        // once.
        assertEquals(0, ((ArrayList) SaveStorage.readSaves(context).get("saves")).size());
        assertEquals(0, saves.savesListView.getAdapter().getCount());
    }

    // ---- rules ----

    @Test
    public void savesFileGivesNewIdsAndUpdatesRenamesAndDeletesOnlyTheGivenSave() throws Exception {
        AppHarness.installSampleGame();
        AppHelper.setSelectedArmy(context, AppHelper.getSelectedGame(context).getEntries().get(0));
        // After A and B, getSaveId reports 3, the id B got; A got 2.
        SaveStorage.createSave(new HashMap<>(), "A", "text A", false, context);
        SaveStorage.createSave(new HashMap<>(), "B", "text B", false, context);
        assertEquals(3, SaveStorage.getSaveId(context));
        // updateSave on id 2 changes only A's text and edit flag, and renameSave on id 3 changes
        // only B's name.
        SaveStorage.updateSave(2, new HashMap<>(), "new A", true, context);
        SaveStorage.renameSave(3, "B2", context);
        ArrayList<HashMap<String, Object>> list = (ArrayList) SaveStorage.readSaves(context).get("saves");
        assertEquals("A new A true B2 text B false", list.get(0).get("saveName") + " " + list.get(0).get("saveString") + " "
                + list.get(0).get("saveTextEdited") + " " + list.get(1).get("saveName") + " " + list.get(1).get("saveString") + " " + list.get(1).get("saveTextEdited"));
        SaveStorage.deleteSave(2, context);
        // Id 9 matches no save and changes nothing.
        SaveStorage.deleteSave(9, context);
        list = (ArrayList) SaveStorage.readSaves(context).get("saves");
        assertEquals(1, list.size());
        assertEquals(3, list.get(0).get("saveID"));
        SaveStorage.createSave(new HashMap<>(), "C", "text C", false, context);
        // After the delete, C still gets 4, which getSaveId then reports.
        assertEquals(4, SaveStorage.getSaveId(context));

        // A ledger that cannot be read is left as it is, and a new save starts a list of its own.
        File file = new File(context.getFilesDir(), "CCSaves.txt");
        // With a truncated ledger, rename and delete leave the file exactly as written.
        Files.writeString(file.toPath(), "{\"saves\":[");
        SaveStorage.renameSave(4, "C2", context);
        SaveStorage.deleteSave(4, context);
        assertEquals("{\"saves\":[", Files.readString(file.toPath()));
        SaveStorage.createSave(new HashMap<>(), "D", "text D", false, context);
        assertEquals("D", onlySave().get("saveName"));
        // D, the only entry of the new list, gets the first id, 2.
        assertEquals(2, SaveStorage.getSaveId(context));
    }

    // ---- the way there ----

    /**
     * Menu → Build New Army → Ironhold Wardens → Core: Shieldbearers and an Extra Shieldbearer;
     * Change category → Leader:
     * Forge Captain (adds its Captain's Seal), Warhorn twice and a Warhammer of its Forge weapons.
     */
    BuilderActivity builtList() {
        // The sample game is installed before launch so the menu opens on a game instead of the
        // "No data" prompt.
        AppHarness.installSampleGame();
        menu = AppHarness.launch();
        menu.findViewById(R.id.buildButton).performClick();
        ChooseArmyActivity army = AppHarness.next(menu, ChooseArmyActivity.class);
        AppHarness.idle();
        AppHarness.find(army.armyButtonLayout, "Ironhold Wardens").performClick();
        ChooseCategoryActivity category = AppHarness.next(army, ChooseCategoryActivity.class);
        AppHarness.find(category.categoryButtonLayout, "Core").performClick();
        BuilderActivity builder = AppHarness.next(category, BuilderActivity.class);
        tapItem(builder, "[5] Shieldbearers");
        tapItem(builder, "Extra Shieldbearer");
        builder.changeCategoryButton.performClick();
        ChooseCategoryActivity change = AppHarness.next(builder, ChooseCategoryActivity.class);
        AppHarness.find(change.categoryButtonLayout, "Leader").performClick();
        // Choosing a category finishes the change screen and returns to the same builder, which
        // keeps the Core units.
        AppHarness.finishTo(change, builder);
        tapItem(builder, "[1] Forge Captain");
        tapItem(builder, "Warhorn");
        tapItem(builder, "Warhorn");
        // Forge weapons is tapped first so that Warhammer, one of its entries, can be found and
        // tapped.
        tapItem(builder, "Forge weapons");
        tapItem(builder, "Warhammer");
        return builder;
    }

    /** Change category → print/save list. */
    static ShowTextActivity showText(BuilderActivity builder) {
        builder.changeCategoryButton.performClick();
        ChooseCategoryActivity change = AppHarness.next(builder, ChooseCategoryActivity.class);
        change.printListButton.performClick();
        ShowTextActivity text = AppHarness.next(change, ShowTextActivity.class);
        // Advances the main looper 200 ms so work the new screen posts with a delay runs before
        // the test reads its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return text;
    }

    static void saveAsNew(ShowTextActivity text, String name) {
        text.saveNewButton.performClick();
        ((EditText) shadowOf(AppHarness.dialog()).getView()).setText(name);
        AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
    }

    /** The app started again (files and settings kept), then the menu's Load lists. */
    LoadListActivity savedLists() {
        AppHarness.freshProcess();
        // Replaces menu, so loadLists opens the relaunched menu.
        menu = AppHarness.launch();
        return loadLists();
    }

    /** The menu's Load lists. */
    LoadListActivity loadLists() {
        menu.findViewById(R.id.loadListsButton).performClick();
        LoadListActivity saves = AppHarness.next(menu, LoadListActivity.class);
        // Makes the ListView create its rows so find can search them.
        shadowOf(saves.savesListView).populateItems();
        return saves;
    }

    /** The saved list "My list" → print/save list. */
    static ShowTextActivity printSaved(LoadListActivity saves) {
        AppHarness.find(saves.savesListView, "My list").performClick();
        ChooseCategoryActivity category = AppHarness.next(saves, ChooseCategoryActivity.class);
        category.printListButton.performClick();
        return AppHarness.next(category, ShowTextActivity.class);
    }

    HashMap<String, Object> onlySave() {
        // Asserts there is exactly one save, so callers read it without choosing an index.
        ArrayList<HashMap<String, Object>> list = (ArrayList) SaveStorage.readSaves(context).get("saves");
        assertEquals(1, list.size());
        return list.get(0);
    }

    /** The targeted share intents of the chooser started last, main one first. */
    static Intent[] shared(Activity activity) {
        // Waits for the chooser, since sharing starts it only after the upload attempt.
        AppHarness.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // EXTRA_INTENT, the main share, goes first and the initial intents follow in the chooser's
        // order, so the array is one longer than theirs.
        Parcelable[] rest = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        Intent[] all = new Intent[rest.length + 1];
        all[0] = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        System.arraycopy(rest, 0, all, 1, rest.length);
        return all;
    }

    /** Taps the row of the builder's unit list that shows this name (the highlight path). */
    static void tapItem(BuilderActivity builder, String name) {
        View view = AppHarness.find(builder.armyListView.listContainer, name);
        while (view.getParent() != builder.armyListView.listContainer) view = (View) view.getParent();
        AppHarness.tap(view, 0.8f);
    }
}
