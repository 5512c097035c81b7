package com.alnedor.codexcommander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.GameDataManager;
import com.alnedor.codexcommander.Model.SaveStorage;
import com.android.billingclient.api.BillingClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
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
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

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
        Thread.setDefaultUncaughtExceptionHandler(null);
        controllers.clear();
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

    /** Installs and selects the sample game as the app's own download does (merge, save, select). */
    static void installSampleGame() {
        try {
            ArrayList<String> jsons = new ArrayList<>();
            File[] files = new File(gitHub.getRoot(), "Sample-Skirmish").listFiles((dir, name) -> name.endsWith(".json"));
            Arrays.sort(files);
            for (File file : files) jsons.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            Context context = RuntimeEnvironment.getApplication();
            GameDataManager.saveGame(GameDataManager.mergeGameJson(jsons), "Sample-Skirmish", context);
            AppHelper.setSelectedGame(context, GameDataManager.loadGame("Sample-Skirmish", context));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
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
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Brings an activity built by next() back to the front, as when the screens above it close. */
    static void returnTo(Activity activity) {
        controllers.get(activity).pause().stop().restart().start().resume();
        idle();
    }

    /** Hands the result of the finished `child` to `parent`, which started it for a result. */
    static void finishTo(Activity child, Activity parent) {
        assertTrue("not finished", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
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

    /** The first view under root whose text, read as one line, contains the given one. */
    static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().replace('\n', ' ').contains(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A user's tap at a share of the view's width: down then up at one screen point. */
    static void tap(View view, float share) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Rect r = new Rect();
        assertTrue(view.getGlobalVisibleRect(r));
        float x = r.left + r.width() * share, y = r.exactCenterY();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
