/*
 * Shows a fullscreen splash, starts ad setup, and opens HomeActivity three seconds after the
 * permission step settles. On API 23 and later, checkPermissions either requests the whole
 * permission list or schedules the jump, and a permission result schedules it too. onResume runs
 * that step again, while onPause and onDestroy cancel any pending jump, so the delay restarts
 * whenever the screen returns.
 */
package com.syrorex.videomaker.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;

import app.binding.SplashBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends AppCompatActivity {
    public SplashBinding binding;
    public Handler handler;
    /**
     * Tags the request so onRequestPermissionsResult can recognise its own answer.
     */
    private final int permissionRequestCode = 1;
    private String[] permissions;
    /**
     * A single shared instance, so removeCallbacks can find and cancel it; only scheduleNavigation
     * posts it.
     */
    private final Runnable navigateRunnable;

    public SplashActivity() {
        // All four are requested together, even when only one of them is missing.
        this.permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION};
        this.navigateRunnable = () -> openHome(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding(SplashBinding.inflate(getLayoutInflater()));
        setContentView(getBinding().getRoot());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        new AdManager(this).initialize();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Created on the main thread during onCreate, so the delayed jump also runs on the main
        // thread.
        setHandler(new Handler());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        }
    }

    // Requests the permissions if any of them is missing, otherwise moves on to the home screen.
    private final void checkPermissions() {
        // The loop stops at the first missing permission, then the whole list is requested.
        boolean allGranted = true;
        for (String permission : this.permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (!allGranted) {
            requestPermissions(this.permissions, this.permissionRequestCode);
        } else {
            scheduleNavigation();
        }
    }

    private static final void openHome(SplashActivity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        // Finishing removes the splash, so Back from the home screen does not return to it.
        activity.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The jump is scheduled whether the permissions were granted or denied; only an empty
        // result, as when the request is interrupted, skips it.
        if (requestCode == this.permissionRequestCode && grantResults.length != 0) {
            scheduleNavigation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            // Below API 23 the permissions come with the install.
            scheduleNavigation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the jump from firing while the screen is in the background; onResume schedules it
        // again.
        getHandler().removeCallbacks(this.navigateRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getHandler().removeCallbacks(this.navigateRunnable);
    }

    private final void scheduleNavigation() {
        // The same runnable is posted every time, so a single removeCallbacks cancels every
        // pending post of it, and at most one jump is ever pending.
        getHandler().removeCallbacks(this.navigateRunnable);
        // The 3000 ms delay counts from the latest call, because any earlier post was removed just
        // above.
        getHandler().postDelayed(this.navigateRunnable, 3000L);
    }

    public final SplashBinding getBinding() {
        if (this.binding != null) {
            return this.binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(SplashBinding binding) {
        this.binding = binding;
    }

    /**
     * Throws UninitializedPropertyAccessException when unset, so the return null below is never
     * reached.
     */
    public final Handler getHandler() {
        if (this.handler != null) {
            return this.handler;
        }
        Intrinsics.throwUninitializedPropertyAccessException("handler");
        return null;
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }
}
