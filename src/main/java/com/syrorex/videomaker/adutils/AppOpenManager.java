/*
 * Manages app open ads across the whole app. It registers for activity callbacks to track the
 * activity in front, and for process lifecycle events so that each return to the foreground tries
 * to show an ad. loadAd keeps the loaded ad together with its load time, and isAdAvailable accepts
 * that ad for four hours. showAdIfAvailable shows the ad, or starts a new load when none is
 * usable, and dismissal clears the ad and loads the next one. The Companion stores a
 * pick-from-intent flag and a timestamp in the default preferences, and onStart uses them to hold
 * the ad back for 20 seconds.
 */
package com.syrorex.videomaker.adutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.utils.AppUtils;

import com.syrorex.videomaker.MyApplication;
import com.syrorex.videomaker.R;

import java.util.Date;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * The field is static, so every instance shares it. It is set once an ad is on screen and
     * cleared when the ad is dismissed, and while it is set a second show is blocked.
     */
    private static boolean isShowingAd = false;
    // The application context.
    private final MyApplication myApplication;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final boolean isPickFromIntent(Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("pref_is_pick_from_intent", false);
        }

        /**
         * Returns the milliseconds since the time saved by setCurrentTime; for example, a time
         * saved 5,000 ms ago yields 5000.
         */
        public final long getElapsedTime(Context context) {
            // The default lies in the future, so an unset time gives a negative elapsed time
            long date = System.currentTimeMillis() + (System.currentTimeMillis() / 2);
            return System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(context).getLong("pref_current_time", date);
        }

        public final void setCurrentTime(Context context) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putLong("pref_current_time", System.currentTimeMillis());
            editor.apply();
        }

        /**
         * Saving the flag also stamps the current time, which starts the 20-second window in which
         * onStart suppresses the ad while the flag is true.
         */
        public static void setPickFromIntent(Context context, boolean pickFromIntent) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean("pref_is_pick_from_intent", pickFromIntent);
            editor.apply();
            AppOpenManager.Companion.setCurrentTime(context);
        }
    }

    private AppOpenAd appOpenAd;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    private long loadTime;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void loadAd() {
        // No request is made when the helper says to skip ads for the current activity, or when a
        // fresh ad is already held.
        if (AppUtils.companion.shouldSkipAd(currentActivity)) {
            return;
        }
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);

                // The load time recorded here drives the four-hour freshness check in
                // isAdAvailable.
                appOpenAd = ad;
                loadTime = new Date().getTime();
                Log.d("TAGG", "Ad Loaded AppOpenAd");
            }
        };
        AdRequest request = buildAdRequest();
        // The ad unit id is read through the current activity, so an activity must already have
        // been recorded by the lifecycle callbacks.
        AppOpenAd.load(
                this.myApplication, this.currentActivity.getString(R.string.open_ad_id),
                request,
                1, loadCallback);
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private final boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // With numHours 4 the limit is 3,600,000 × 4 = 14,400,000 ms. An ad loaded 3 hours ago
        // (10,800,000 ms) passes, and one loaded 5 hours ago fails.
        long dateDifference = new Date().getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return dateDifference < numMilliSecondsPerHour * numHours;
    }

    /**
     * Check if ad exists and can be shown.
     */
    public final boolean isAdAvailable() {
        return (this.appOpenAd != null
                && wasLoadTimeLessThanNHoursAgo(4)
        );
    }

    /**
     * Shows the app open ad if available.
     */
    public final void showAdIfAvailable() {
        if (AppUtils.companion.shouldSkipAd(currentActivity)) {
            return;
        }
        // When an ad is already on screen or no fresh one is held, a load is started instead, so a
        // later foreground event can show the result.
        if (isShowingAd || !isAdAvailable()) {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
            return;
        }
        Log.d("AppOpenManager", "Will show ad.");
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The shown ad is discarded and the next one requested, so an ad can be ready for
                // the following foreground event.
                appOpenAd = null;
                isShowingAd = false;
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // An ad that can't be shown is dropped, and a new one is requested.
                appOpenAd = null;
                loadAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }
        };
        this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        this.appOpenAd.show(currentActivity);
    }

    private final AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // The ad is tried unless the flag is set and fewer than 20,000 ms have passed since it was
        // saved. For example, with the flag true and the time saved 5 s ago, 5000 < 20000, so no
        // ad is shown; at 25 s, 25000 passes and the ad is tried.
        if (!Companion.isPickFromIntent(myApplication) ||
                Companion.getElapsedTime(myApplication) >= 1000 * 20) {
            showAdIfAvailable();
            Log.d("AppOpenManager", "onStart");
        }
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed record the activity, so the ad is shown on, and its id read
        // from, the activity in front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even one other than the recorded activity,
        // and it stays null until another activity starts.
        currentActivity = null;
    }
}
