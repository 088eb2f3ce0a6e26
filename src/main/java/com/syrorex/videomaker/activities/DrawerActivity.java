/*
 * Builds the tools screen: the toolbar is tied to the drawer through a toggle, the navigation
 * items open the slideshow maker or app links, the tools grid goes in as a fragment, and a banner
 * ad is loaded under it.
 */
package com.syrorex.videomaker.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.syrorex.videomaker.R;
import com.syrorex.videomaker.slideshow.activities.Splash_MenuActivity;
import com.syrorex.videomaker.ui.home.HomeFragment;

import ads.AdManager;
import app.binding.DrawerBinding;
import app.utils.AppUtils;

/**
 * The "more tools" screen: a toolbar and drawer around the tools grid, with a banner below it.
 */
public class DrawerActivity extends AppCompatActivity {
    private DrawerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DrawerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        setSupportActionBar(binding.appBar.toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.appBar.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar icon match whether the drawer is open or closed right now.
        toggle.syncState();
        binding.navView.setNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.nav_slideshow) {
                startActivity(new Intent(this, Splash_MenuActivity.class));
            } else if (id == R.id.nav_like) {
                AppUtils.companion.rateApp(this);
            } else if (id == R.id.nav_share) {
                AppUtils.companion.shareApp(this);
            } else if (id == R.id.nav_more_apps) {
                AppUtils.companion.openDeveloperPage(this);
            } else if (id == R.id.nav_privacy_policy) {
                AppUtils.companion.openPrivacyPolicy(this);
            }
            // The drawer closes after every item, matched or not, and returning true marks the
            // item as handled.
            binding.drawerLayout.closeDrawers();
            return true;
        });
        // On recreation the fragment manager restores the existing HomeFragment, so adding one
        // only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeFragment()).commit();
        }
        AdManager.Companion.obtain(this).loadBanner(this, binding.appBar.content.adLayoutContainer);
    }
}
