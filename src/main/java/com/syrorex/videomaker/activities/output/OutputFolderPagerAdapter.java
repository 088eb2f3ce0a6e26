/*
 * Supplies one fragment per output tab to OutputFolderActivity's ViewPager2, taking the page count
 * from the activity's tab names.
 */
package com.syrorex.videomaker.activities.output;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.videolist.FragmentFactory;

public final class OutputFolderPagerAdapter extends FragmentStateAdapter {
    final String outputType;

    final OutputFolderActivity activity;

    OutputFolderPagerAdapter(String outputType, OutputFolderActivity activity) {
        super(activity);
        this.outputType = outputType;
        this.activity = activity;
    }

    @Override
    public Fragment createFragment(int position) {
        // Each page gets the folder at its own index, so folderPath must be at least as long as
        // tabNames. Position and output type are also passed to FragmentFactory.
        return FragmentFactory.Companion.create(position, this.outputType, this.activity.getFolderPath()[position]);
    }

    @Override
    public int getItemCount() {
        return this.activity.getTabNames().length;
    }
}
