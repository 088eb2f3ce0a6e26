/*
 * Hosts a two-tab audio recording screen. The pager's adapter puts a recording fragment at
 * position 0 and a saved-recordings fragment at position 1, and the tab strip takes its tabs and
 * titles from that pager. The toolbar acts as the action bar with an up button, and its menu opens
 * the settings screen. A banner ad is loaded when the screen is created, and an interstitial is
 * requested on each back press.
 */
package com.syrorex.videomaker.admusic.tstk.soundrecorder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.recorder.FileViewerFragment;
import app.recorder.RecordingFragment;

import com.astuetz.PagerSlidingTabStrip;
import com.syrorex.videomaker.R;

import ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

public class RecordAudioActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is routed through onBackPressed, so the toolbar arrow behaves like the
        // back key, including the interstitial request.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdManager.Companion.obtain(this).showInterstitial();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_reocrder);


        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

        tabStrip = findViewById(R.id.tabs);
        // The strip must be bound after setAdapter, because it reads the page count and titles
        // from the pager's adapter.
        tabStrip.setViewPager(viewPager);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        toolbar.setTitle(R.string.title_record_audio);
        setSupportActionBar(toolbar);

        AdManager.Companion.obtain(this).loadBanner(this,
                findViewById(R.id.ad_layout_container));
        // getSupportActionBar returns the toolbar here only because setSupportActionBar was called
        // above, so these calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_settings:
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array is built when the adapter is constructed, with the strings resolved through
         * the enclosing activity. Its length fixes the page count at two, and its indexes match
         * the positions handled in getItem.
         */
        private final String[] tabTitles = new String[]{getString(R.string.tab_title_record), getString(R.string.tab_title_saved_recordings)};


        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 produce a fragment, and any other position returns null.
            // getCount keeps the pager from asking for more than two.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = RecordingFragment.newInstance(position);
                    break;
                case 1:
                    fragment = FileViewerFragment.newInstance(position);
                    break;
            }

            return fragment;
        }
    }
}
