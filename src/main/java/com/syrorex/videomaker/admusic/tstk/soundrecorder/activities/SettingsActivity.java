/*
 * Shows the settings screen: it installs the toolbar as the action bar with the settings title and
 * an up button, places a SettingsFragment in the container through the framework fragment manager,
 * and loads a banner into the ad container.
 */
package com.syrorex.videomaker.admusic.tstk.soundrecorder.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import app.recorder.SettingsFragment;

import com.syrorex.videomaker.R;

import ads.AdManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings activity which starts the settings fragment
 */
public final class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The title and up button are set only when an action bar was actually installed.
        if (actionBar != null) {
            actionBar.setTitle(R.string.action_settings);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // Using replace leaves a single settings fragment in the container, even when onCreate
        // runs again after the activity is recreated.
        getFragmentManager().beginTransaction().replace(R.id.container, new SettingsFragment()).commit();

        AdManager adManager = AdManager.Companion.obtain(this);
        FrameLayout adLayout = findViewById(R.id.ad_layout_container);
        adManager.loadBanner(this, adLayout);


    }
}
