package com.alnedor.codexcommander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.GameDataManager;
import com.alnedor.codexcommander.Model.SaveStorage;
import com.android.billingclient.api.BillingClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import standin.GitHubStandIn;
import standin.PasteStandIn;
import standin.SubscriptionStandIn;

/**
 * Plays the host's part for the tests and the start command: stand-in servers, a fresh process,
 * the launcher, started activities, dialogs and the main looper.
 */
final class AppHarness {
    static GitHubStandIn gitHub;
    static PasteStandIn paste;
    static SubscriptionStandIn subscription;

    /**
     * Starts the stand-ins (the GitHub one on a fresh copy of the sample repos, so a test may push
     * to it) and points the app's host settings at them. Also clears what a fresh process would
     * not hold: the app's static state and the stand-ins' test hooks.
     */
    static void freshProcess() {
        stopStandIns();
        gitHub = new GitHubStandIn(copyOfSampleRepos());
        gitHub.start();
        System.setProperty(GitHubStandIn.PROPERTY, gitHub.baseUrl());
        paste = new PasteStandIn();
        paste.start();
        System.setProperty(PasteStandIn.PROPERTY, paste.baseUrl());
        subscription = new SubscriptionStandIn();
        subscription.start();
        System.setProperty(SubscriptionStandIn.PROPERTY, subscription.baseUrl());

        AppHelper.selectedArmy = null;
        AppHelper.selectedGame = null;
        AppHelper.currentList = null;
        AppHelper.bitmapCache.clear();
        AppHelper.pointSizes.clear();
        AppHelper.loadCount = 0;
        SaveStorage.categories = null;
        SaveStorage.saveString = null;
        BillingClient.purchasesForTest.clear();
        BillingClient.setupResponseCodeForTest = BillingClient.BillingResponseCode.OK;
        com.google.android.gms.auth.api.signin.a_2.accountForTest = null;
        ShadowAlertDialog.reset();
    }

    static void stopStandIns() {
        if (gitHub != null) gitHub.stop();
        if (paste != null) paste.stop();
        if (subscription != null) subscription.stop();
    }

    private static File copyOfSampleRepos() {
        try {
            Path target = Files.createTempDirectory("repos");
            Path source = new File(GitHubStandIn.SAMPLE_REPOS).toPath();
            try (java.util.stream.Stream<Path> paths = Files.walk(source)) {
                for (Path path : (Iterable<Path>) paths::iterator) {
                    Files.copy(path, target.resolve(source.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
            return target.toFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Puts the sample game on the device and selects it, the way a download does: the repo's JSON
     * files merged and saved by GameDataManager, then loaded and selected.
     */
    static void installSampleGame() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        java.util.ArrayList<String> files = new java.util.ArrayList<>();
        File[] jsons = new File(gitHub.getRoot(), "Sample-Skirmish").listFiles();
        java.util.Arrays.sort(jsons);
        try {
            for (File json : jsons) files.add(new String(Files.readAllBytes(json.toPath())));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        GameDataManager.saveGame(GameDataManager.mergeGameJson(files), "Sample-Skirmish", context);
        AppHelper.setSelectedGame(context, GameDataManager.loadGame("Sample-Skirmish", context));
    }

    /** Runs the manifest's launcher activity and returns the main menu it starts. */
    static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
        idleUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);
        return next(loading, MainActivity.class);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, letting background tasks run, 20 s at most. */
    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** Creates and resumes the activity that `from` started last, which must be of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The dialog shown last. */
    static AlertDialog dialog() {
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** Clicks a button (AlertDialog.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL) of the last dialog. */
    static void clickDialog(int which) {
        dialog().getButton(which).performClick();
        idle();
    }
}
