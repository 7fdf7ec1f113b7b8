/*
 * Serves the transit fragment's pages array to a view pager, one page per element, so getCount
 * follows the array length.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TransitPagerAdapter extends FragmentPagerAdapter {

    final TransitFragment fragment;

    TransitPagerAdapter(TransitFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // The position wraps with a modulo; with three pages, position 4 gives 4 % 3 = 1.
        // FragmentPagerAdapter asks for this only when no fragment exists yet for that position.
        return fragment.pages[position % fragment.pages.length];
    }

    @Override
    public int getCount() {
        return fragment.pages.length;
    }
}
