/*
 * Robolectric tests of how the app starts. The first test advances the paused main looper by hand
 * to check that the splash screen opens the home screen at the three-second mark, and not before.
 * The second test checks that a slideshow screen opened before the home screen has run sends the
 * user back to the splash screen, and stays open once home has been set up.
 */
package com.syrorex.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrorex.videomaker.activities.HomeActivity;
import com.syrorex.videomaker.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensHomeAfterThreeSeconds() {
        Host.setUp();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The looper clock only moves when idled, so 2900 ms stops just short of a launch posted
        // for 3000 ms; the next 200 ms takes the clock to 3100 ms, past it.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        // getNextStartedActivity removes the Intent it returns, so null here means nothing has
        // been started yet.
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash must also finish, so that Back from home does not return to it.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void aSlideshowScreenWithoutTheStartGoesBackToIt() {
        // An album with a name and an empty image list is enough to build the screen.
        Intent album = new Intent().putExtra("album_name", "Holidays").putStringArrayListExtra("image_list", new java.util.ArrayList<>());
        com.syrorex.videomaker.slideshow.activities.AlbumImagesActivity screen =
                Robolectric.buildActivity(com.syrorex.videomaker.slideshow.activities.AlbumImagesActivity.class, album).create().get();
        // Built with only create, before any home screen exists, the screen finishes at once and
        // the next line checks where it sends the user.
        assertTrue(screen.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Creating and destroying the sticker screen in the same state must not throw.
        Robolectric.buildActivity(com.syrorex.videomaker.slideshow.activities.StickerActivity.class).create().destroy();

        // After home has been set up, the same album Intent keeps the screen open.
        Robolectric.buildActivity(HomeActivity.class).setup();
        screen = Robolectric.buildActivity(com.syrorex.videomaker.slideshow.activities.AlbumImagesActivity.class, album).setup().get();
        assertTrue(!screen.isFinishing());
    }
}
