/*
 * Drives the game-data screens end to end under Robolectric. The main menu opens the
 * downloaded-games screen, which opens the online list. Each test walks that chain with clicks,
 * dialog buttons and main-looper idling, then checks the saved game files, the selected game and
 * the preferences. The helpers share the fields menu, downloaded and addGames, so toOnlineList or
 * openOnlineList must have run before row, names, download or useIt read the lists. Repositories
 * are folders of numbered JSON files under the harness's repository root, added before launch. A
 * few tests call GameDataManager.mergeGameJson and AppHelper.checkGamesUpdate directly to pin the
 * merge and hourly-check rules.
 */
package com.alnedor.codexcommander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.ArmyEntry;
import com.alnedor.codexcommander.Model.GameDataManager;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
    /**
     * Assigned as a test reaches each screen, and read by the helpers instead of being passed to
     * them, so each stays null until its activity is built.
     */
    MainActivity menu;
    DownloadedGamesActivity downloaded;
    AddGamesActivity addGames;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        AppHarness.freshProcess();
        // Taken from the application Robolectric gives this test. Tests read it and edit it
        // directly to check selectedGame, gamesThatNeedUpdating and gamesLastCheckedTime.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Idles, letting the loading screen's animations end, until the condition holds. */
    private static void settle(BooleanSupplier condition) {
        AppHarness.idleUntil(() -> {
            // Each poll advances the main looper by 100 ms of virtual time before checking, so
            // posts delayed up to that long run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The game names the list shows: the online list's, or the downloaded games'. */
    private List<String> names(boolean online) {
        // The online flag picks both the list and the text view read from each row:
        // addGameNameButton for the add-games list, gameNameButton for the downloaded one.
        ListView list = online ? addGames.gamesListView : downloaded.gamesListView;
        List<String> texts = new ArrayList<>();
        // Only laid-out child views are read, so the index of a name here is also its child index
        // in the ListView.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(online ? R.id.addGameNameButton : R.id.gameNameButton)).getText().toString());
        }
        return texts;
    }

    /** The view `id` of the row naming the game, once the list shows it. */
    private View row(boolean online, String name, int id) {
        // The names are read again after the wait, because the rows can change while settle idles;
        // indexOf on the fresh list gives the child to search for the id.
        settle(() -> names(online).contains(name));
        ListView list = online ? addGames.gamesListView : downloaded.gamesListView;
        return list.getChildAt(names(online).indexOf(name)).findViewById(id);
    }

    /**
     * Keeps waiting while an older dialog with another title is still the latest one, so a test
     * can await the dialog that follows a button press.
     */
    private static void awaitDialog(String title) {
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
    }

    /** Builds the downloaded-games screen the menu started and the online list it opens (itself when prompted, else by "+"). */
    private void toOnlineList(boolean prompted) {
        downloaded = AppHarness.next(menu, DownloadedGamesActivity.class);
        // When prompted, the downloaded-games screen starts the online list on its own, and the
        // "+" tap is skipped.
        if (!prompted) downloaded.addGamesButton.performClick();
        addGames = AppHarness.next(downloaded, AddGamesActivity.class);
    }

    /** Main menu, "Download data", then "+". */
    private void openOnlineList() {
        menu.addGameButton.performClick();
        toOnlineList(false);
    }

    /** Taps the game in the online list and waits for the "Download completed" dialog. */
    private void download(String name) {
        row(true, name, R.id.addGameNameButton).performClick();
        awaitDialog("Download completed");
    }

    /** "Yes" on "Download completed": the screens close with their results, back to the menu. */
    private void useIt() {
        // Order matters. The positive button finishes addGames, finishTo hands its result to
        // downloaded, which then finishes as well, and only after that does the menu resume and
        // show the selection.
        AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
        settle(addGames::isFinishing);
        AppHarness.finishTo(addGames, downloaded);
        assertTrue(downloaded.isFinishing());
        AppHarness.returnTo(menu);
    }

    private void addRepo(String name, String... files) throws Exception {
        File repo = new File(AppHarness.gitHub.getRoot(), name);
        // Each string becomes 0.json, 1.json and so on in a folder named like the repository; the
        // list shows hyphens as spaces, so Second-Skirmish appears as Second Skirmish.
        repo.mkdir();
        for (int i = 0; i < files.length; i++) Files.writeString(new File(repo, i + ".json").toPath(), files[i]);
    }

    private static File gameFile(String name) {
        // The hyphenated name is used here, so Sample Skirmish is stored as
        // CCGameDataSample-Skirmish.txt in the app's files directory.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "CCGameData" + name + ".txt");
    }

    private String selected() {
        return menu.selectedGameTextView.getText().toString();
    }

    @Test
    public void firstRunAsksToDownloadNoClosesYesOpensTheOnlineList() {
        menu = AppHarness.launch();
        // A launch with no game data shows the "No data" prompt straight away.
        assertEquals("No data", shadowOf(AppHarness.dialog()).getTitle());
        AppHarness.clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(AppHarness.dialog().isShowing());
        // "No" only dismisses the prompt; no activity is started.
        assertNull(shadowOf(menu).peekNextStartedActivity());
        AppHarness.returnTo(menu);
        // Back on the menu, "Yes" leads into the online list without the "+" tap, which is why
        // prompted is true.
        AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
        toOnlineList(true);
    }

    @Test
    public void onlineListShowsTheOrganisationsGamesUnderContributeData() throws Exception {
        // A second repository next to the harness's sample one gives the list a third game entry.
        addRepo("Second-Skirmish", "{\"games\":[]}");
        menu = AppHarness.launch();
        openOnlineList();
        row(true, "Second Skirmish", R.id.addGameNameButton); // waits for the list
        // "Contribute data" comes first, then the repositories' names with hyphens shown as
        // spaces.
        assertEquals(Arrays.asList("Contribute data", "Sample Skirmish", "Second Skirmish"), names(true));
        assertNotNull(addGames.findViewById(R.id.background).getBackground()); // the rebuilt screen's own background
        // Finishing with RESULT_CLOSE_ALL makes the downloaded-games screen finish too, as the
        // assertion below checks.
        addGames.setResult(AppHelper.getActivityId("RESULT_CLOSE_ALL", addGames)); // a close-all closes the games list too
        addGames.finish();
        AppHarness.finishTo(addGames, downloaded);
        assertTrue(downloaded.isFinishing());
    }

    @Test
    public void contributeDataOpensTheContributePageInABrowser() {
        menu = AppHarness.launch();
        openOnlineList();
        row(true, "Contribute data", R.id.addGameNameButton).performClick();
        // This row starts a VIEW intent for the contribute page instead of a download.
        Intent browser = shadowOf(addGames).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://developer.example/contributedata/", browser.getDataString());
    }

    @Test
    public void onlineListSaysConnectionFailedWhenTheListCannotBeHad() {
        // With the repository host stopped, the list cannot be fetched and the screen shows a
        // "Connection failed" dialog.
        AppHarness.gitHub.stop();
        menu = AppHarness.launch();
        openOnlineList();
        awaitDialog("Connection failed");
    }

    @Test
    public void downloadSavesTheMergedGameAndYesSelectsItForTheMenu() {
        menu = AppHarness.launch();
        openOnlineList();
        download("Sample Skirmish");
        // The file exists before "Yes" or "No" is chosen, so the save does not depend on that
        // answer.
        assertTrue(gameFile("Sample-Skirmish").exists());
        useIt();
        assertEquals("Sample Skirmish", selected());
        List<String> armies = new ArrayList<>();
        // The merged game holds the armies of the sample's files; both come back in this order
        // through AppHelper.getSelectedGame.
        for (ArmyEntry army : AppHelper.getSelectedGame(menu).getEntries()) armies.add(army.getArmyName());
        assertEquals(Arrays.asList("Ironhold Wardens", "Thornwood Circle"), armies);
    }

    @Test
    public void addingAGameByGitHubUrlDownloadsItOrSaysItFailed() {
        menu = AppHarness.launch();
        openOnlineList();
        // The failing URL goes first, so the test also shows that an "Error" dialog leaves the
        // manual download button usable for the second attempt.
        for (String url : new String[]{"https://github.com/someone/No-Such-Game", "https://github.com/someone/Sample-Skirmish"}) {
            addGames.manualDownloadButton.performClick();
            ((EditText) shadowOf(AppHarness.dialog()).getView()).setText(url);
            AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
            awaitDialog(url.contains("No-Such") ? "Error" : "Download completed");
        }
        useIt();
        assertEquals("Sample Skirmish", selected());
    }

    /** Downloads two games from the online list ("No" to using them), then back on the redrawn downloaded-games screen. */
    private void downloadTwoGames() throws Exception {
        // Copies the sample's 0-Game.json into a second repository, so two games with the same
        // content but different names get downloaded.
        addRepo("Second-Skirmish", new String(Files.readAllBytes(new File(AppHarness.gitHub.getRoot(), "Sample-Skirmish/0-Game.json").toPath())));
        menu = AppHarness.launch();
        openOnlineList();
        for (String name : new String[]{"Second Skirmish", "Sample Skirmish"}) {
            download(name);
            // "No" keeps the online list open, so the next game is downloaded from the same
            // screen.
            AppHarness.clickDialog(AlertDialog.BUTTON_NEGATIVE);
        }
        addGames.backButton.performClick();
        AppHarness.finishTo(addGames, downloaded);
        AppHarness.returnTo(downloaded);
    }

    @Test
    public void downloadedGamesListsTheGamesAndSelectsTheTappedOne() throws Exception {
        downloadTwoGames();
        // Compared as sets, because this test does not fix the row order.
        assertEquals(new HashSet<>(Arrays.asList("Sample Skirmish", "Second Skirmish")), new HashSet<>(names(false)));
        // Tapping the name asks for confirmation before selecting.
        row(false, "Second Skirmish", R.id.gameNameButton).performClick();
        assertEquals("Are you sure you want to use the game Second Skirmish?", shadowOf(AppHarness.dialog()).getMessage());
        AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
        // Waits until the selectedGame preference holds the new name before leaving, so the menu
        // reads it on return.
        settle(() -> "Second Skirmish".equals(prefs.getString("selectedGame", null)));
        downloaded.backButton.performClick();
        AppHarness.returnTo(menu);
        assertEquals("Second Skirmish", selected());
    }

    @Test
    public void deletingTheTappedGameRemovesItsFileAndClearsItsSelection() throws Exception {
        downloadTwoGames();
        row(false, "Sample Skirmish", R.id.gameNameButton).performClick();
        AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
        // Sample Skirmish is selected first so that deleting it shows the selection being cleared.
        settle(() -> "Sample Skirmish".equals(prefs.getString("selectedGame", null)));
        row(false, "Sample Skirmish", R.id.gameDeleteButton).performClick();
        assertEquals("Are you sure you want to delete the game Sample Skirmish?", shadowOf(AppHarness.dialog()).getMessage());
        AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
        // The row is gone at once, with no further idling.
        assertEquals(Arrays.asList("Second Skirmish"), names(false));
        assertFalse(gameFile("Sample-Skirmish").exists());
        assertTrue(gameFile("Second-Skirmish").exists());
        downloaded.backButton.performClick();
        AppHarness.returnTo(menu);
        // The menu shows an empty selection because the deleted game was the selected one, while
        // the other game's file stays.
        assertEquals("", selected());
    }

    @Test
    public void aPushedRepoShowsUpdateAvailableUntilTheGameIsDownloadedAgain() {
        menu = AppHarness.launch();
        openOnlineList();
        download("Sample Skirmish");
        useIt();
        assertEquals(View.GONE, menu.updateAvailableButton.getVisibility());
        // Dating the repository's files a minute into the future makes them newer than the
        // downloaded copy.
        for (File f : new File(AppHarness.gitHub.getRoot(), "Sample-Skirmish").listFiles()) f.setLastModified(System.currentTimeMillis() + 60000);
        // an hour passes before the app is started again
        prefs.edit().putLong("gamesLastCheckedTime", prefs.getLong("gamesLastCheckedTime", 0) - 3601).apply();
        menu = AppHarness.launch();
        // The scan records the game in gamesThatNeedUpdating, and the menu shows the update button
        // once it resumes.
        settle(() -> prefs.getStringSet("gamesThatNeedUpdating", new HashSet<>()).contains("Sample Skirmish"));
        AppHarness.returnTo(menu);
        assertEquals(View.VISIBLE, menu.updateAvailableButton.getVisibility());
        menu.updateAvailableButton.performClick();
        toOnlineList(true);
        // In the online list the stale game shows its alert image. After a fresh download it
        // becomes INVISIBLE, and the menu's button is GONE again after useIt.
        assertEquals(View.VISIBLE, row(true, "Sample Skirmish", R.id.alertImage).getVisibility());
        download("Sample Skirmish");
        assertEquals(View.INVISIBLE, row(true, "Sample Skirmish", R.id.alertImage).getVisibility());
        useIt();
        assertEquals(View.GONE, menu.updateAvailableButton.getVisibility());
    }

    @Test
    public void mergingTakesTheFirstGameAndTheArmiesOfEveryFileSkippingOnesThatFailToParse() {
        ArrayList<String> files = new ArrayList<>(Arrays.asList(
                "{\"games\":[{\"gameName\":\"One\",\"gameCategories\":[\"A\"],\"armies\":[{\"armyName\":\"X\"}]}]}",
                "{\"games\":[{\"gameName\":",
                "{\"games\":[{\"gameName\":\"Two\",\"gameCategories\":[\"B\"],\"armies\":[{\"armyName\":\"Y\"}]}]}"));
        HashMap<String, Object> game = GameDataManager.mergeGameJson(files);
        // Name and categories come from the first file only (One and A, not Two or B). Armies from
        // every file that parses are appended in file order, giving X then Y.
        assertEquals("One", game.get("gameName"));
        assertEquals(Arrays.asList("A"), game.get("gameCategories"));
        assertEquals("[{armyName=X}, {armyName=Y}]", game.get("armies").toString());
    }

    @Test
    public void aRepoWhoseFilesFailToParseGivesADownloadFailure() throws Exception {
        // The repository's only file is truncated JSON, so it fails to parse.
        addRepo("Broken-Game", "{\"games\":[{\"gameName\":");
        menu = AppHarness.launch();
        openOnlineList();
        row(true, "Broken Game", R.id.addGameNameButton).performClick();
        // A "Failure" dialog appears instead of "Download completed", and no game file is written.
        awaitDialog("Failure");
        assertFalse(gameFile("Broken-Game").exists());
    }

    @Test
    public void updateScanIsSkippedWithinTheHourOfTheLastCheck() {
        // In seconds, matching the gamesLastCheckedTime values written below.
        long now = System.currentTimeMillis() / 1000;
        List<List<String>> replies = new ArrayList<>();
        // 3500 seconds is inside the hour, so the callback still gets the stored game names but
        // gamesThatNeedUpdating is not written.
        prefs.edit().putString("listOfGamesAndDates", "{\"Sample Skirmish\":1000}").putLong("gamesLastCheckedTime", now - 3500).apply();
        // Each callback appends its list of game names to replies, so the count shows how many
        // calls have answered.
        AppHelper.checkGamesUpdate(RuntimeEnvironment.getApplication(), replies::add);
        settle(() -> replies.size() == 1);
        assertEquals(Arrays.asList("Sample Skirmish"), replies.get(0));
        assertFalse(prefs.contains("gamesThatNeedUpdating"));
        // 3700 seconds is past the hour, so this call scans and marks Sample Skirmish, whose
        // stored date of 1000 seconds is older than the repository's files.
        prefs.edit().putLong("gamesLastCheckedTime", now - 3700).apply();
        AppHelper.checkGamesUpdate(RuntimeEnvironment.getApplication(), replies::add);
        settle(() -> replies.size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("Sample Skirmish")), prefs.getStringSet("gamesThatNeedUpdating", null));
    }
}
