package com.syrorex.videomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.android.vending.billing.PlayStoreBillingService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ads.AdManager;
import billing.BillingManager;

/**
 * What the device does for the app under Robolectric: grants the permissions a user grants,
 * provides the Play Store's billing service, and runs the main looper while background work ends.
 */
public final class Host {
    public static final String[] PERMISSIONS = {"android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.ACCESS_MEDIA_LOCATION"};

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device as a user leaves it after the first start: permissions granted, the store there. */
    public static PlayStoreBillingService setUp() {
        // A new process: no ad manager is left from an earlier run.
        AdManager.Companion.setInstance(null);
        PlayStoreBillingService.setPaid(false);
        shadowOf(app()).grantPermissions(PERMISSIONS);
        PlayStoreBillingService store = new PlayStoreBillingService();
        Intent bind = new Intent(BillingManager.BIND_ACTION).setPackage(BillingManager.STORE_PACKAGE);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(BillingManager.STORE_PACKAGE, "InAppBillingService"), store);
        return store;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    public static void waitFor(BooleanSupplier condition, Duration timeout) {
        long end = System.nanoTime() + timeout.toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
