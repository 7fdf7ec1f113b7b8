/*
 * Keeps the transit fragment's three-segment tab bar, its currentTab field and the statistics in
 * step with its view pager. On each selection it records the position, highlights the matching
 * segment, reports an event, activates the tab and resets the bottom mode.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.support.v4.view.ViewPager;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;


class TransitPageListener implements ViewPager.OnPageChangeListener {

    final TransitFragment fragment;

    TransitPageListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scroll offsets and scroll-state changes are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // currentTab is stored first, so the add and file-select listeners branch on the newly
        // selected page.
        fragment.currentTab = position;
        if (position == 0) {
            fragment.tabLayout.selectLeft();
            StatHelper.reportEvent(fragment.getString(R.string.stat_platform_delivery_toxzb), null);
        } else if (position == 1) {
            fragment.tabLayout.selectMiddle();
            StatHelper.reportEvent(fragment.getString(R.string.stat_platform_delivery_mobiletoxzb), null);
        } else {
            fragment.tabLayout.selectRight();
            StatHelper.reportEvent(fragment.getString(R.string.stat_platform_delivery_tomobile), null);
        }
        fragment.setTabActive(position);
        // Bottom mode returns to 0 after every page change, after setTabActive.
        fragment.setBottomMode(0);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
