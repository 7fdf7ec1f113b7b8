/*
 * Serves the activity's fragments array to a view pager, one page per array element, so getCount
 * follows the array length.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MoreFeaturePagerAdapter extends FragmentPagerAdapter {

    final MoreFeatureActivity activity;

    MoreFeaturePagerAdapter(MoreFeatureActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo wraps the position into the array; with two fragments, position 3 gives 3 % 2
        // = 1. FragmentPagerAdapter calls this only when no fragment exists yet for the position.
        return activity.fragments[position % activity.fragments.length];
    }

    @Override
    public int getCount() {
        return activity.fragments.length;
    }
}
