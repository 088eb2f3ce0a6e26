/*
 * Tests HomeActivity under Robolectric. Each test starts a fresh screen and lets pending work run,
 * then taps views by text through Host.tap or by id, and reads what the screen started from the
 * shadow's record of started intents. The tests cover the drawer links and the rate-us button, the
 * home buttons' targets, the remove-ads purchase both unpaid and paid, back-button handling, and
 * the pager's automatic scroll.
 */
package com.syrorex.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.vending.billing.PlayStoreBillingService;
import com.google.android.material.navigation.NavigationView;
import com.syrorex.videomaker.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void start() {
        Host.setUp();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        Host.idle();
    }

    private Intent nextStarted() {
        // Each call takes one started intent off the shadow's record, so successive calls read the
        // starts caused by successive taps.
        return shadowOf(home).getNextStartedActivity();
    }

    private void clickText(String text) {
        Host.tap(home.getWindow().getDecorView(), text);
    }

    @Test
    public void drawerItemsAndRateUsSendTheirIntents() {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Firing the menu item runs the drawer's selection handling as a tap would.
        nav.getMenu().performIdentifierAction(R.id.nav_like, 0);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.syrorex.videomaker", rate.getDataString());

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = nextStarted();
        // Sharing goes through a chooser, and the actual send intent is carried in its
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.syrorex.videomaker"));

        nav.getMenu().performIdentifierAction(R.id.nav_more_apps, 0);
        assertTrue(nextStarted().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        nav.getMenu().performIdentifierAction(R.id.nav_privacy_policy, 0);
        assertTrue(nextStarted().getDataString().endsWith("privacy-policy.html"));

        clickText(home.getString(R.string.rate_us));
        // The rate-us button must open the same store page as the drawer's like item.
        assertEquals(rate.getDataString(), nextStarted().getDataString());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        String[][] buttons = {
                {home.getString(R.string.merge_video), "MergeVideoActivity"},
                {home.getString(R.string.add_music_to_video), "ChangeMusicActivity"},
                {home.getString(R.string.more_tools), "DrawerActivity"},
                {home.getString(R.string.video_creation), "OutputFolderActivity"},
                {home.getString(R.string.audio_creation), "OutputFolderActivity"}};
        for (String[] button : buttons) {
            clickText(button[0]);
            Intent started = nextStarted();
            // The target is matched by class-name suffix, and resolveActivity must also find it,
            // so it has to be declared in the manifest.
            assertTrue(started.getComponent().getClassName().endsWith("." + button[1]));
            assertNotEquals(null, home.getPackageManager().resolveActivity(started, 0));
        }
    }

    @Test
    public void unpaidPurchaseCompletesNothing() {
        clickText(home.getString(R.string.remove_ads));
        Host.idle();
        // Without payment, the purchase flag stays false, the remove-ads button stays, no success
        // dialog shows, and the ad slot keeps its one child.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("pref_is_purchased", false));
        assertEquals(View.VISIBLE, home.findViewById(R.id.remove_ads).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        FrameLayout adLayout = home.findViewById(R.id.native_ad_layout);
        assertEquals(1, adLayout.getChildCount());
    }

    @Test
    public void paidPurchaseIsStoredAndTurnsOffAdsOnTheNextStart() {
        // Switched on before the tap that starts the purchase.
        PlayStoreBillingService.setPaid(true);
        clickText(home.getString(R.string.remove_ads));
        Host.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Successfully Purchased!!!", shadowOf(dialog).getMessage().toString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("pref_is_purchased", false));

        // A second HomeActivity reads the stored flag at start: the remove-ads button is gone and
        // no ad view is added.
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.idle();
        assertEquals(View.GONE, next.findViewById(R.id.remove_ads).getVisibility());
        assertEquals(0, ((FrameLayout) next.findViewById(R.id.native_ad_layout)).getChildCount());
    }

    @Test
    public void backClosesTheDrawerAndTwoBacksFinish() {
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.nav_view).getParent();
        // btn_hamberg opens the drawer from the start edge.
        home.findViewById(R.id.btn_hamberg).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // The first back only closes the open drawer; the exit hint toast still shows and the
        // screen stays.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // Waiting 2100 ms lets the two-back window lapse, so the next back counts as a first press
        // again and only the one after it finishes.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** The frames of the drawer's slide, as the screen draws them. */
    private static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms cover 960 ms, about 60 frames, which is enough for the slide to end.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void previewScrollsByItself() {
        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        // After two seconds, the pager has moved on its own from page 0 to page 1.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
    }
}
