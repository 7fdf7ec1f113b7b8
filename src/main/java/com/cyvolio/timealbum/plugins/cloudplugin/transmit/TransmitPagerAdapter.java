/*
 * Feeds a view pager with the fragments and tab titles held by the transmit list activity, keeping
 * no list of its own, so pages and count follow the activity's fragments list whenever the pager
 * reads them.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TransmitPagerAdapter extends FragmentPagerAdapter {

    TransmitPagerAdapter(TransmitListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments != null ? activity.fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by the same position as fragments, so TAB_TITLES needs at least as
        // many entries as the fragments list.
        return TransmitListActivity.TAB_TITLES[position];
    }

    private final TransmitListActivity activity;
}
