package com.syrorex.videomaker.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;

import app.binding.SplashBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows briefly, asks for the listed permissions, then opens HomeActivity after a 3 second delay.
 */
public final class SplashActivity extends AppCompatActivity {
    public SplashBinding binding;
    public Handler handler;
    private final int permissionRequestCode = 1;
    private String[] permissions;
    private final Runnable navigateRunnable;

    public SplashActivity() {
        String[] requiredPermissions = {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_MEDIA_LOCATION"};
        this.permissions = requiredPermissions;
        this.navigateRunnable = new Runnable() {
            @Override
            public final void run() {
                SplashActivity.openHome(SplashActivity.this);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashBinding inflate = SplashBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setBinding(inflate);
        setContentView(getBinding().getRoot());
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, and 2 hides the navigation bar.
        getWindow().setFlags(1024, 1024);
        getWindow().getDecorView().setSystemUiVisibility(2);
        new AdManager(this).initialize();
        getWindow().setFlags(1024, 1024);
        setHandler(new Handler());
        // The runtime permission calls used by checkPermissions exist only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissions();
        }
    }

    // Requests the permissions if any of them is missing, otherwise moves on to the home screen.
    private final void checkPermissions() {
        // 0 is PERMISSION_GRANTED. The loop stops at the first missing permission, then the whole
        // list is requested.
        boolean allGranted = true;
        String[] requested = this.permissions;
        int index = 0;
        int count = requested.length;
        while (true) {
            if (index >= count) {
                break;
            } else if (checkSelfPermission(this.permissions[index]) == 0) {
                index++;
            } else {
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
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.startActivity(new Intent(activity, HomeActivity.class));
        // Finishing means Back from HomeActivity does not return to the splash.
        activity.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Navigation follows any non-empty answer, whether granted or denied. An empty array means
        // the request was interrupted, so nothing is scheduled.
        if (requestCode == this.permissionRequestCode && (!(grantResults.length == 0))) {
            scheduleNavigation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissions();
        } else {
            // Below API 23 the permissions come with the install.
            scheduleNavigation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending jump so HomeActivity is not opened while this screen is in the
        // background.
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
        getHandler().postDelayed(this.navigateRunnable, 3000L);
    }

    public final SplashBinding getBinding() {
        SplashBinding splashBinding = this.binding;
        if (splashBinding != null) {
            return splashBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(SplashBinding splashBinding) {
        Intrinsics.checkNotNullParameter(splashBinding, "<set-?>");
        this.binding = splashBinding;
    }

    public final Handler getHandler() {
        Handler handler = this.handler;
        if (handler != null) {
            return handler;
        }
        Intrinsics.throwUninitializedPropertyAccessException("handler");
        return null;
    }

    public final void setHandler(Handler handler) {
        Intrinsics.checkNotNullParameter(handler, "<set-?>");
        this.handler = handler;
    }
}
