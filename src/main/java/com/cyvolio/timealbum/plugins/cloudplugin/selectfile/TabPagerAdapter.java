/*
 * Backs the tab pager with the activity's prebuilt fragments list: it returns the fragment at each
 * index and counts zero pages while the list is null.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TabPagerAdapter extends FragmentPagerAdapter {
    final FileSelectActivity activity;

    TabPagerAdapter(FileSelectActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment for that position yet, so
     * the instances in the list are the ones displayed.
     */
    public Fragment getItem(int index) {
        return (Fragment) this.activity.fragments.get(index);
    }

    public int getCount() {
        return this.activity.fragments != null ? this.activity.fragments.size() : 0;
    }
}
