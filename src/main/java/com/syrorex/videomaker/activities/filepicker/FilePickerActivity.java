/*
 * Lets the user pick media from tabbed lists and hands the choice back to the calling activity as
 * a result Intent. onCreate reads the requested action, resets the shared selection state and
 * builds one or three tabs. The static selection listener then either collects picks into
 * selectedVideos and reveals the floating confirm button, or, in GIF mode, returns the first pick
 * at once. All of this state is static and reached through Companion, so it belongs to whichever
 * picker was created last. onFloatingTick ends a multi-pick by returning the collected list.
 */
package com.syrorex.videomaker.activities.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;

import ads.AdManager;
import app.binding.FilePickerBinding;
import app.filepicker.listener.FileSelectionListener;
import app.media.ImageListFragment;
import app.media.TimedVideoListFragment;
import app.media.VideoListFragment;
import app.model.FileModel;

import java.util.ArrayList;

public final class FilePickerActivity extends AppCompatActivity {
    /**
     * Static so the static listener can toggle the floating button; every onCreate reassigns it.
     */
    public static FilePickerBinding binding;
    /**
     * Set only by onCreate for the GIF action; it switches the listener from collecting picks to
     * returning a single path.
     */
    private static boolean gifMode;
    /**
     * Receives setResult and finish in GIF mode; each newer picker instance replaces it.
     */
    private static Activity hostActivity;
    public static final FilePickerCompanion Companion = new FilePickerCompanion();
    private static final String ACTION_MERGE_VIDEOS = "action_merge_videos";
    private static final String ACTION_VIDEO_TO_GIF = "action_video_to_gif";
    private static final String ACTION_PICK = "action_pick";
    private static final String EXTRA_VIDEO_URL = "video_url";
    private static final String EXTRA_SELECTED_VIDEOS = "selected_videos_list";
    /**
     * Shared by every instance and emptied in onCreate. ArrayList.remove drops only the first
     * equal entry, so a model added twice needs two deselections to leave the list.
     */
    private static final ArrayList<FileModel> selectedVideos = new ArrayList<>();
    /**
     * Exposed through Companion.getSelectionListener so code outside the activity can report picks
     * and deselections.
     */
    private static final FileSelectionListener selectionListener = new FileSelectionListener() {
        // Hides the confirm button once nothing is selected any more.
        private void hideButtonIfEmpty() {
            if (Companion.getSelectedVideos().size() == 0) {
                Companion.getBinding().floatingButton.hide();
            }
        }

        @Override
        public void onFileDeselected(FileModel fileModel) {
            // Removing a model that is not in the list changes nothing, but the empty check still
            // runs.
            Companion.getSelectedVideos().remove(fileModel);
            hideButtonIfEmpty();
        }

        @Override
        public void onFileSelected(FileModel fileModel) {
            if (Companion.isGifMode()) {
                // In GIF mode a single pick is returned straight to the caller.
                Intent intent = new Intent();
                intent.putExtra(Companion.getVideoUrlKey(), fileModel.getPath());
                // The result goes to the last created picker, which then finishes without waiting
                // for the confirm button.
                Companion.getHostActivity().setResult(Activity.RESULT_OK, intent);
                Companion.getHostActivity().finish();
            } else {
                Companion.getSelectedVideos().add(fileModel);
                // show() runs only while the button is gone.
                if (Companion.getBinding().floatingButton.getVisibility() == View.GONE) {
                    Companion.getBinding().floatingButton.show();
                }
            }
        }
    };
    private String action;
    /**
     * Three tabs by default; the merge and GIF actions narrow this to one in onCreate.
     */
    private int tabCount = 3;

    public final int getTabCount() {
        return this.tabCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Companion.setBinding(FilePickerBinding.inflate(getLayoutInflater()));
        hostActivity = this;
        setContentView(Companion.getBinding().getRootView());
        // Hides the status bar and the navigation bar while the picker is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        Companion.getBinding().toolbar.setNavigationOnClickListener(view -> onNavigationClick(this, view));
        // The action name is stored under the key named by ACTION_PICK. A missing extra gives
        // null, which matches neither branch below and keeps three tabs.
        this.action = getIntent().getStringExtra(ACTION_PICK);
        // The list outlives each instance, so clearing here drops picks left over from an earlier
        // picker.
        selectedVideos.clear();
        gifMode = false;
        if (ACTION_MERGE_VIDEOS.equals(this.action)) {
            this.tabCount = 1;
        } else if (ACTION_VIDEO_TO_GIF.equals(this.action)) {
            gifMode = true;
            this.tabCount = 1;
        }
        Companion.getBinding().tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        Companion.getBinding().tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The adapter's count comes from tabCount, so tabCount must be settled before the adapter
        // is set and the tabs are built from it.
        Companion.getBinding().viewPager.setAdapter(new FilePickerPagerAdapter(getSupportFragmentManager()));
        Companion.getBinding().tabLayout.setupWithViewPager(Companion.getBinding().viewPager);
        AdManager.Companion.obtain(this).showInterstitial();
    }

    public final void onFloatingTick(View view) {
        // An empty list falls through to the toast and keeps the picker open.
        if (selectedVideos.size() > 0) {
            Intent intent = new Intent();
            // The static list itself goes into the Intent; FileModel must be Parcelable for this
            // call to compile.
            intent.putParcelableArrayListExtra(EXTRA_SELECTED_VIDEOS, selectedVideos);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // This runs only when nothing is selected.
        Toast.makeText(this, "Selected 1 or more Videos", Toast.LENGTH_SHORT).show();
    }

    /**
     * Toolbar navigation goes through onBackPressed, and this handler sets no result.
     */
    private static final void onNavigationClick(FilePickerActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Single accessor for the static state and for the Intent keys and action names that callers
     * need to start the picker and read its result.
     */
    public static final class FilePickerCompanion {
        private FilePickerCompanion() {
        }

        public final String getMergeAction() {
            return FilePickerActivity.ACTION_MERGE_VIDEOS;
        }

        public final String getPickAction() {
            return FilePickerActivity.ACTION_PICK;
        }

        public final String getGifAction() {
            return FilePickerActivity.ACTION_VIDEO_TO_GIF;
        }

        public final Activity getHostActivity() {
            return FilePickerActivity.hostActivity;
        }

        public final FilePickerBinding getBinding() {
            return FilePickerActivity.binding;
        }

        public final FileSelectionListener getSelectionListener() {
            return FilePickerActivity.selectionListener;
        }

        public final String getSelectedVideosKey() {
            return FilePickerActivity.EXTRA_SELECTED_VIDEOS;
        }

        public final String getVideoUrlKey() {
            return FilePickerActivity.EXTRA_VIDEO_URL;
        }

        public final ArrayList<FileModel> getSelectedVideos() {
            return FilePickerActivity.selectedVideos;
        }

        public final boolean isGifMode() {
            return FilePickerActivity.gifMode;
        }

        public final void setBinding(FilePickerBinding binding) {
            FilePickerActivity.binding = binding;
        }
    }

    public final class FilePickerPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Titles are looked up by position; with a single tab only "Videos" is shown.
         */
        private final String[] tabTitles = {"Videos", "Photos", "All"};

        public FilePickerPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return FilePickerActivity.this.getTabCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 gives the image list, position 2 the plain video list, and any other
            // position, including 0, the timed video list. With tabCount 1 only position 0 exists,
            // so the merge and GIF modes both get the timed list.
            if (position == 1) {
                return new ImageListFragment();
            }
            if (position != 2) {
                return new TimedVideoListFragment();
            }
            return new VideoListFragment();
        }
    }
}
