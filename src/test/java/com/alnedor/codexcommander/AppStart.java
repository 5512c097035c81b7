package com.alnedor.codexcommander;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.GitHubStandIn;
import standin.PasteStandIn;
import standin.SubscriptionStandIn;

/**
 * The start command (README): plays Android's part. It starts the stand-in servers, points the
 * app's settings at them, runs the manifest's launcher activity, idles until the main menu shows
 * and saves a screenshot of each screen it reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Starts the three stand-ins and points the app's host settings at them. */
    static void startStandIns() {
        GitHubStandIn gitHub = new GitHubStandIn();
        gitHub.start();
        System.setProperty(GitHubStandIn.PROPERTY, gitHub.baseUrl());
        PasteStandIn paste = new PasteStandIn();
        paste.start();
        System.setProperty(PasteStandIn.PROPERTY, paste.baseUrl());
        SubscriptionStandIn subscription = new SubscriptionStandIn();
        subscription.start();
        System.setProperty(SubscriptionStandIn.PROPERTY, subscription.baseUrl());
    }

    /** Runs the launcher activity and returns the main menu it starts once the art is loaded. */
    static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
        screenshot(loading, "loading");
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(loading).getNextStartedActivity();
        }
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static void screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void start() {
        startStandIns();
        MainActivity menu = launch();
        screenshot(menu, "main_menu");
    }
}
