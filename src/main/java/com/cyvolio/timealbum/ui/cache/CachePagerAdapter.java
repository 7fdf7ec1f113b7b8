/*
 * Serves the cache tabs straight from the activity's modules list, with a tab's position used as
 * the index into that list.
 */
package com.cyvolio.timealbum.ui.cache;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The three cache tabs, in the order of CacheActivity.modules: video, image, other.
 */
class CachePagerAdapter extends FragmentPagerAdapter {
    final CacheActivity activity;

    CachePagerAdapter(CacheActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the activity's existing fragment rather than a new one; FragmentPagerAdapter
        // asks only for tabs it has not yet attached.
        return activity.modules.get(position);
    }

    @Override
    public int getCount() {
        return activity.modules.size();
    }
}
