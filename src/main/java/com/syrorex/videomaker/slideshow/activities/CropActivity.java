/*
 * Hosts a crop fragment and routes its cropped result. saveCroppedBitmap either hands the bitmap
 * back through AppState.resultBitmap when returnBitmap is set, or points the items at
 * AppState.editPosition in both application lists to the crop file path, then finishes.
 * getCropFilePath names that file from AppState.cropImageIndex under AppStorage.imageDir.
 */
package com.syrorex.videomaker.slideshow.activities;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;

import app.stickers.CropFragments;

import common.AppState;

import com.syrorex.videomaker.MyApplication;
import com.syrorex.videomaker.R;

import java.io.File;

import storage.AppStorage;

public class CropActivity extends AppCompatActivity {

    /**
     * Fetched in the constructor, so it is already set before onCreate runs.
     */
    private final MyApplication app;

    public CropActivity() {
        app = MyApplication.getInstance();
    }

    private void showCropFragment(Bundle savedInstanceState) {
        // Added only on first creation, because after recreation the fragment manager restores the
        // existing fragment and a second replace would rebuild it.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, CropFragments.newInstance())
                    .commit();
        }
    }

    public String getCropFilePath() {
        File outputDir = new File(AppStorage.imageDir.getAbsolutePath());
        // For cropImageIndex 2 this gives "crop_image2.png".
        String fileName = "crop_image" + AppState.cropImageIndex + ".png";
        return new File(outputDir, fileName).getAbsolutePath();
    }

    public void saveCroppedBitmap(Bitmap croppedBitmap) {
        if (AppState.returnBitmap) {
            // Cleared so the flag applies to one crop only and the next one takes the path branch.
            AppState.returnBitmap = false;
            AppState.resultBitmap = croppedBitmap;
        } else {
            // editPosition must be valid for both item lists, or get throws.
            String path = getCropFilePath();
            app.getPrimaryItems().get(AppState.editPosition).setImagePath(path);
            // The bitmap itself is not stored in this branch; only both items' paths change.
            app.getSecondaryItems().get(AppState.editPosition).setEditedPath(path);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        showCropFragment(savedInstanceState);
        AdManager.Companion.obtain(this).showInterstitial();
    }
}
