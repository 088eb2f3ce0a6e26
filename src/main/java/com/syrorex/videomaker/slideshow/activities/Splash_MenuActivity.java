/*
 * Acts as the slideshow menu screen. Each time it resumes, it resets the application's image
 * selection and albums, empties the four temporary storage folders and rescales a shared
 * background bitmap. Its buttons lead to the photo picker, the saved videos screen or the home
 * screen. The first two go through a storage-permission check that uses request code 1 or 2. The
 * permission callback then does one of three things: it reruns the same open method once
 * everything is granted, asks again while the system still allows it, or shows one settings dialog
 * guarded by permissionDialogShown when a denial is permanent.
 */
package com.syrorex.videomaker.slideshow.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import background.BackgroundHolder;
import base.BaseActivity;
import common.AppState;
import androidx.core.app.ActivityCompat;
import com.syrorex.videomaker.activities.HomeActivity;
import storage.AppStorage;

import com.syrorex.videomaker.MyApplication;
import com.syrorex.videomaker.R;

import java.io.File;

public class Splash_MenuActivity extends BaseActivity {

    MyApplication myApp = MyApplication.getInstance();

    /**
     * When true, openPhotoPicker does nothing once the permission check has passed, and
     * myVideosDisabled does the same for openMyVideos.
     */
    boolean createVideoDisabled = false;
    boolean myVideosDisabled = false;
    /**
     * True from the moment the settings dialog is shown until either of its buttons is pressed.
     * While it is true, both open methods return at once and no second dialog is built.
     */
    boolean permissionDialogShown = false;

    /** Requests storage permissions unless one of them is already granted; returns true in that case. */
    private boolean requestStoragePermissions(int requestCode) {
        boolean writeGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean readGranted  = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)  == PackageManager.PERMISSION_GRANTED;
        // A request is made only when both permissions are denied. Its answer arrives later in
        // onRequestPermissionsResult with this requestCode, so callers must stop here and let that
        // callback resume the flow.
        if (!writeGranted && !readGranted) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE },
                    requestCode
            );
            return false;
        }
        return true;
    }

    /**
     * Empties the image, video, audio and cache folders without removing the folders themselves.
     * The folders are created first so that listing them works on a first run. Any exception ends
     * the remaining deletions and is only printed.
     */
    private void clearTempFiles() {
        try {
            AppStorage.imageDir.mkdirs();
            AppStorage.videoDir.mkdirs();
            AppStorage.audioDir.mkdirs();
            AppStorage.cacheDir.mkdirs();
            // All four listings are taken before anything is deleted. A null listing, from a
            // missing or unreadable folder, is skipped by the checks below.
            File[] imageFiles = AppStorage.imageDir.listFiles();
            File[] videoFiles = AppStorage.videoDir.listFiles();
            File[] audioFiles = AppStorage.audioDir.listFiles();
            File[] cacheFiles = AppStorage.cacheDir.listFiles();
            System.gc();
            if (videoFiles != null && videoFiles.length != 0) {
                for (int i = 0; i < videoFiles.length; i++) {
                    AppStorage.deleteFile(videoFiles[i].getAbsoluteFile());
                }
            }
            if (imageFiles != null && imageFiles.length != 0) {
                for (int i = 0; i < imageFiles.length; i++) {
                    AppStorage.deleteFile(imageFiles[i].getAbsoluteFile());
                }
            }
            if (audioFiles != null && audioFiles.length != 0) {
                for (int i = 0; i < audioFiles.length; i++) {
                    AppStorage.deleteFile(audioFiles[i].getAbsoluteFile());
                }
            }
            if (cacheFiles != null && cacheFiles.length != 0) {
                for (int i = 0; i < cacheFiles.length; i++) {
                    AppStorage.deleteFile(cacheFiles[i].getAbsoluteFile());
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void openPhotoPicker() {
        try {
            // Avoid re-entrant flows while a permission dialog is active
            if (permissionDialogShown) return;

            // Ensure permissions before continuing
            if (!requestStoragePermissions(1)) return;

            if (!createVideoDisabled) {
                // Must run before AppState.imagesAvailable is read. A count of zero shows a toast
                // instead of opening the picker.
                myApp.loadImages();

                if (AppState.imagesAvailable != 0) {
                    Intent intent = new Intent(this, PhotoPickupImageActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Images not available.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void openMyVideos() {
        try {

            if (permissionDialogShown) return;

            // Code 2 sends a later grant back into this method through case 2 of the permission
            // callback.
            if (!requestStoragePermissions(2)) return;

            if (!myVideosDisabled) {
                Intent intent = new Intent(this, MyVideoActivity.class);
                startActivity(intent);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void loadBackground() {
        // Scales bg1 to MyApplication.frameWidth by MyApplication.frameHeight without filtering. The cast
        // assumes the drawable is a BitmapDrawable.
        Bitmap source = ((BitmapDrawable) getResources().getDrawable(R.drawable.bg1)).getBitmap();
        // Replaces the shared bitmap on every resume. createScaledBitmap throws if either frame
        // dimension is zero or negative.
        BackgroundHolder.bitmap = Bitmap.createScaledBitmap(source, MyApplication.frameWidth, MyApplication.frameHeight, false);
    }

    /**
     * The View argument only fits the click-handler signature and is ignored. MyVideos and
     * PerformAction below work the same way.
     */
    public void CreateVideo(View view) { openPhotoPicker(); }

    public void MyVideos(View view) { openMyVideos(); }

    public void PerformAction(View view) {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_home_slideshow);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Nothing to handle without permissions
        if (permissions.length == 0) return;

        boolean allGranted = true;
        // If grantResults is empty, allGranted stays true. For example, {GRANTED, DENIED} sets it
        // to false at the second entry and stops the loop.
        if (grantResults.length > 0) {
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }

        if (!allGranted) {
            // Set when a denied permission can no longer be asked for, meaning no rationale
            // applies and it is still not granted.
            boolean neverAskAgain = false;

            // The first permission that can still be asked triggers one re-request, with the
            // same code, so a later grant goes on to the screen the flow began from.
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    // still can ask again
                    Log.e("denied", permission);
                    // Immediately re-request
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE },
                            requestCode
                    );
                    break;
                } else {
                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        Log.e("allowed", permission);
                    } else {
                        // Never ask again selected / denied with checkbox
                        Log.e("set to never ask again", permission);
                        neverAskAgain = true;
                    }
                }
            }

            // Only one dialog may exist at a time. The flag also blocks both open methods until a
            // button clears it.
            if (neverAskAgain && !permissionDialogShown) {
                // Show single settings dialog
                new AlertDialog.Builder(this)
                        .setTitle("Permissions Required")
                        .setMessage("Please allow permission for storage.")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Cleared before leaving for the settings screen so the menu
                                // buttons work again after the user returns.
                                permissionDialogShown = false;
                                Intent intent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getPackageName(), null)
                                );
                                // Opens the app's details page in the system settings.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                permissionDialogShown = false;
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();

                // Set after show() because show() does not block. Since the dialog is not
                // cancelable, only its two buttons can clear this flag.
                permissionDialogShown = true;
            }

        } else {
            // All required permissions granted
            switch (requestCode) {
                case 1:
                    openPhotoPicker();
                    break;
                case 2:
                    openMyVideos();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen. Going back from the picker or the video list
        // therefore drops the selection and deletes all temporary files. Clearing happens before
        // the background is rebuilt.
        myApp.clearSelection();
        myApp.getImageAlbums().clear();
        myApp.getFrameImages().clear();
        clearTempFiles();
        loadBackground();
    }
}
