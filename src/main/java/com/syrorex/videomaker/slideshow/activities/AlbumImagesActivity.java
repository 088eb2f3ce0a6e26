/*
 * Shows a three-column grid of the image paths passed in the launching intent under "image_list",
 * titled with its "album_name" extra, but only when AppState reports a valid session. onCreate
 * sets the layout, then the toolbar, the static instance, the grid, and finally shows an
 * interstitial and loads a banner. The toolbar's navigation button and the system back both go
 * through onBackPressed, which plays the left-in/right-out transition and finishes. onDestroy
 * resets the shared AppState.activityActive flag and clears the static instance.
 */
package com.syrorex.videomaker.slideshow.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;

import ads.AdManager;

import common.AppState;

import java.util.ArrayList;

import adapters.AlbumImageAdapter;

/**
 * Show album images
 */
public class AlbumImagesActivity extends AppCompatActivity {

    public static AlbumImagesActivity instance;
    private AlbumImageAdapter adapter;
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.rcv_album_images);

        // Three columns per row.
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        // A missing extra gives null here, which is handed to the adapter as is.
        ArrayList<String> items = getIntent().getStringArrayListExtra("image_list");
        adapter = new AlbumImageAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void setupToolbar() {
        try {
            // getExtras() can be null, and the catch then swallows the exception, leaving the
            // toolbar untitled and without a navigation listener.
            String albumName = getIntent().getExtras().getString("album_name");
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(albumName);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the closing animation uses these transitions instead of the
        // default.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With an invalid session no layout is set, no ads are requested, and instance stays
        // unchanged.
        if (AppState.isSessionValid(this)) {
            setContentView(R.layout.activity_albumimages);
            setupToolbar();
            // Static reference to the latest created instance; onDestroy clears it.
            instance = this;
            setupRecyclerView();
            AdManager.Companion.obtain(this).showInterstitial();
            AdManager.Companion.obtain(this).loadBanner(this, findViewById(R.id.adView));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here so later activities reading AppState see no active activity.
        AppState.activityActive = false;
        if (instance == this)
            instance = null;
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppState.activityActive) {
            return;
        }
    }
}
