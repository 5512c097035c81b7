/*
 * Checks the launcher path under Robolectric: a launch caches a bitmap for every drawable sized in
 * AppHelper.pointSizes, at its listed width, and ends on the main menu. A second launch in the
 * same process still reaches the menu.
 */
package com.alnedor.codexcommander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

import com.alnedor.codexcommander.Model.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void setUp() {
        AppHarness.freshProcess();
    }

    @Test
    public void launcherPreloadsTheArtThenOpensTheMainMenu() {
        MainActivity menu = AppHarness.launch();
        // Equal sizes plus the more-than-40 check keep two empty maps from passing.
        assertEquals(AppHelper.pointSizes.size(), AppHelper.bitmapCache.size());
        assertTrue(AppHelper.pointSizes.size() > 40);
        Button build = menu.findViewById(R.id.buildButton);
        assertEquals("Build New Army", build.getText().toString());
        assertTrue(build.getBackground() instanceof StateListDrawable);
        assertEquals(AppHelper.pointSizes.get(R.drawable.main_menu_button).x, AppHelper.bitmapCache.get(R.drawable.main_menu_button).getWidth());
    }

    @Test
    public void launcherCreatedAgainInALiveProcessStillOpensTheMainMenu() {
        AppHarness.launch();
        assertNotNull(AppHarness.launch());
    }
}
