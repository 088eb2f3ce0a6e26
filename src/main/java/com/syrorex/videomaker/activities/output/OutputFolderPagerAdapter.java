package com.syrorex.videomaker.activities.output;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.videolist.FragmentFactory;

/**
 * One page per tab name. Each page is built from its own folder path.
 */
public final class OutputFolderPagerAdapter extends FragmentStateAdapter {
    final String outputType;

    final OutputFolderActivity activity;

    OutputFolderPagerAdapter(String str, OutputFolderActivity outputFolderActivity) {
        super(outputFolderActivity);
        this.outputType = str;
        this.activity = outputFolderActivity;
    }

    @Override
    public Fragment createFragment(int i) {
        // Relies on folderPath having at least as many entries as tabNames.
        return FragmentFactory.Companion.create(i, this.outputType, this.activity.getFolderPath()[i]);
    }

    @Override
    public int getItemCount() {
        return this.activity.getTabNames().length;
    }
}
