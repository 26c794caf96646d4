/*
 * One Robolectric test follows the launch path. The splash screen starts MainActivity and
 * finishes, the home button starts AllVideoActivity, and that screen is built from the started
 * intent. The last step checks only that building it throws nothing.
 */
package com.video.saxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashOpensHomeWhoseButtonOpensTheVideoList() {
        Videos.setUp();
        Activity splash = Robolectric.buildActivity(Splash_activity.class).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building MainActivity from the intent the splash started checks that the intent resolves
        // to a working screen, not only that it names the class.
        Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(R.id.allVideo).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(AllVideoActivity.class.getName(), list.getComponent().getClassName());
        Robolectric.buildActivity(AllVideoActivity.class, list).setup();
    }
}
