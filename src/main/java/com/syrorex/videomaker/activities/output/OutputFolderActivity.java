/*
 * Shows the output folders of the app's audio or video tools as swipeable tabs, one tab per tool.
 * onCreate picks the audio or video set from the output type extra and fills tabNames and
 * folderPath from SettingsStore in matching order. It then connects a ViewPager2, backed by
 * OutputFolderPagerAdapter, to the TabLayout through TabLayoutMediator. The adapter builds each
 * page from the folder at the same index as its tab, so both arrays must line up. Tabs use a
 * custom view whose background and text color the three tab callbacks swap, and leaving the screen
 * requests an interstitial ad.
 */
package com.syrorex.videomaker.activities.output;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.syrorex.videomaker.R;

import ads.AdManager;
import app.binding.OutputFolderBinding;
import app.progress.SettingsStore;

public final class OutputFolderActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {
    public static final OutputFolderCompanion Companion = new OutputFolderCompanion();

    private static final String EXTRA_OUTPUT_TYPE = "output_type";

    private static final String TYPE_AUDIO = "audio";

    private static final String TYPE_VIDEO = "video";
    public OutputFolderBinding binding;
    /**
     * Five names, matched one to one by the five audio paths built in onCreate.
     */
    private final String[] audioTabNames = {"Merge Audio", "Convert Audio", "Split Audio", "Record Audio", "Mix Audio"};
    /**
     * After onCreate this points at either audioFolderPath or videoFolderPath; the pager adapter
     * indexes it by tab position.
     */
    public String[] folderPath;
    public String[] videoFolderPath;
    public String[] audioFolderPath;
    private final ViewPager2.PageTransformer pageTransformer = (view, position) -> applyPageTransform(view, position);
    public String[] tabNames;
    /**
     * Ten names, matched in order by the ten video paths built in onCreate; reordering one array
     * without the other sends tabs to the wrong folders.
     */
    private final String[] videoTabNames = {"Video Slideshow", "Video to GIF", "Video Compress", "Video To Merge", "Video Trim", "Video Speed", "Video To MP3", "Video Reverse", "Video Changed Music", "Video Filter"};

    // Spins, slides and shrinks pages as they move away from the center.
    private static final void applyPageTransform(View page, float position) {
        // Position is 0 for the centered page and 1 or -1 for a page one width away, and every
        // effect grows with distance in either direction. At position 0.5 the page rotates 180
        // degrees, moves 250 down and 175 right, and scales to 0.5. At -1 rotation is -360 and
        // scale 0, and beyond one page the scale stays clamped at 0 instead of going negative.
        float distance = Math.abs(position);
        page.setRotation(position * 360);
        page.setTranslationY(500.0f * distance);
        page.setTranslationX(350.0f * distance);
        float scale;
        if (distance > 1.0f) {
            scale = 0.0f;
        } else {
            scale = 1 - distance;
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }

    /**
     * Builds each tab's custom view. Only tab 0 starts in the selected style, because the
     * selection listener is added after the first tab is selected and never sees that event.
     */
    private static final void configureTab(OutputFolderActivity activity, TabLayout.Tab tab, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.tab_item_layout, null, false);
        TextView textView = view.findViewById(R.id.tab_title);
        textView.setText(activity.getTabNames()[position]);
        LinearLayout layout = view.findViewById(R.id.tab_layout);
        if (position == 0) {
            layout.setBackgroundResource(R.drawable.tab_bg_selected);
        } else {
            layout.setBackgroundResource(R.drawable.tab_bg);
            // The selected tab keeps the text color from the layout; unselected tabs get black
            // here.
            textView.setTextColor(ContextCompat.getColor(activity, R.color.black));
        }
        tab.setCustomView(view);
    }

    public final String[] getTabNames() {
        return this.tabNames;
    }

    public final void setTabNames(String[] tabNames) {
        this.tabNames = tabNames;
    }

    public final OutputFolderBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(OutputFolderBinding binding) {
        this.binding = binding;
    }

    public final String[] getVideoFolderPath() {
        return this.videoFolderPath;
    }

    public final void setVideoFolderPath(String[] videoFolderPath) {
        this.videoFolderPath = videoFolderPath;
    }

    public final String[] getAudioFolderPath() {
        return this.audioFolderPath;
    }

    public final void setAudioFolderPath(String[] audioFolderPath) {
        this.audioFolderPath = audioFolderPath;
    }

    public final String[] getFolderPath() {
        return this.folderPath;
    }

    public final void setFolderPath(String[] folderPath) {
        this.folderPath = folderPath;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // onBackPressed runs first and requests the interstitial, and the superclass result is
        // still returned.
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so every back press, including the toolbar up
        // button, requests an interstitial.
        AdManager.Companion.obtain(this).showInterstitial();
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding(OutputFolderBinding.inflate(getLayoutInflater()));
        setContentView(getBinding().getRoot());
        ActionBar actionBar = getSupportActionBar();
        // Assumes the theme supplies an action bar; getSupportActionBar returns null otherwise.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // String.valueOf turns a missing extra into the text "null". Only an exact "audio" selects
        // the audio set, and anything else, including no extra, selects video.
        String outputType = String.valueOf(getIntent().getStringExtra(EXTRA_OUTPUT_TYPE));
        if (outputType.equals(TYPE_AUDIO)) {
            actionBar.setTitle("Audio Output");
            setTabNames(this.audioTabNames);
            // Order must match audioTabNames: merge, convert, split, record, mix.
            setAudioFolderPath(new String[]{new SettingsStore(this).getMergeAudioPath(), new SettingsStore(this).getConvertAudioPath(), new SettingsStore(this).getSplitAudioPath(), new SettingsStore(this).getRecordAudioPath(), new SettingsStore(this).getMixAudioPath()});
            setFolderPath(getAudioFolderPath());
        } else {
            actionBar.setTitle("Video Output");
            setTabNames(this.videoTabNames);
            setVideoFolderPath(new String[]{new SettingsStore(this).getSlideshowPath(), new SettingsStore(this).getGifPath(), new SettingsStore(this).getCompressPath(), new SettingsStore(this).getMergePath(), new SettingsStore(this).getTrimPath(), new SettingsStore(this).getSpeedPath(), new SettingsStore(this).getMp3Path(), new SettingsStore(this).getReversePath(), new SettingsStore(this).getMusicPath(), new SettingsStore(this).getFilterPath()});
            setFolderPath(getVideoFolderPath());
            // Only the video branch loads a banner into adLayoutContainer.
            AdManager.Companion.obtain(this).loadBanner(this, getBinding().adLayoutContainer);
        }
        // The adapter reads tabNames and folderPath when pages are counted and created, so both
        // must already be set, as they are above.
        getBinding().viewPager.setAdapter(new OutputFolderPagerAdapter(outputType, this));
        getBinding().viewPager.setPageTransformer(this.pageTransformer);
        getBinding().viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The two true flags make the mediator rebuild the tabs when the adapter's data changes
        // and scroll smoothly when a tab is clicked; configureTab supplies each tab's view.
        new TabLayoutMediator(getBinding().tabs, getBinding().viewPager, true, true, (tab, position) -> configureTab(this, tab, position)).attach();
        getBinding().tabs.setTabMode(TabLayout.MODE_AUTO);
        // Selected before the listener is added, so this call does not reach onTabSelected.
        getBinding().tabs.selectTab(getBinding().tabs.getTabAt(0));
        // From here on the callbacks below keep backgrounds and text colors in step with the
        // selection.
        getBinding().tabs.addOnTabSelectedListener(this);
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public void onTabReselected(TabLayout.Tab tab) {
        // Reapplies the selected style, as onTabSelected does, on the custom view that
        // configureTab set.
        View customView = tab.getCustomView();
        customView.findViewById(R.id.tab_layout).setBackgroundResource(R.drawable.tab_bg_selected);
        TextView textView = customView.findViewById(R.id.tab_title);
        textView.setText(getTabNames()[tab.getPosition()]);
        // Context.getColor(int) exists from API 23; on older devices the text keeps its previous
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(getColor(R.color.white));
        }
        tab.setCustomView(customView);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        customView.findViewById(R.id.tab_layout).setBackgroundResource(R.drawable.tab_bg_selected);
        TextView textView = customView.findViewById(R.id.tab_title);
        textView.setText(getTabNames()[tab.getPosition()]);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(getColor(R.color.white));
        }
        tab.setCustomView(customView);
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        // Unselected tabs return to the plain background with black text, matching the initial
        // look from configureTab.
        customView.findViewById(R.id.tab_layout).setBackgroundResource(R.drawable.tab_bg);
        TextView textView = customView.findViewById(R.id.tab_title);
        textView.setText(getTabNames()[tab.getPosition()]);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(getColor(R.color.black));
        }
        ((TextView) customView.findViewById(R.id.tab_title)).setText(getTabNames()[tab.getPosition()]);
        tab.setCustomView(customView);
    }

    public static final class OutputFolderCompanion {
        private OutputFolderCompanion() {
        }

        /**
         * Keys and values that callers use to build the Intent opening this screen. onCreate never
         * compares against TYPE_VIDEO, since any value other than audio already selects video.
         */
        public final String getEXTRA_OUTPUT_TYPE() {
            return OutputFolderActivity.EXTRA_OUTPUT_TYPE;
        }

        public final String getTYPE_AUDIO() {
            return OutputFolderActivity.TYPE_AUDIO;
        }

        public final String getTYPE_VIDEO() {
            return OutputFolderActivity.TYPE_VIDEO;
        }
    }
}
