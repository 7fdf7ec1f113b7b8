/*
 * Mirrors the pager's selected page into CacheActivity. It records the index in currentTab, resets
 * the tab headers, then calls the handler for that page. Scrolling callbacks are ignored.
 */
package com.cyvolio.timealbum.ui.cache;

import android.support.v4.view.ViewPager;

/**
 * Keeps currentTab and the tab headers in step with the pager.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CacheActivity activity;

    PageChangeListener(CacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        activity.resetTabs();
        // Page 0 goes to the video handler, page 1 to the image handler, and any other index to
        // the other-file handler.
        if (position == 0) {
            activity.onVideoTabScrolled();
        } else if (position == 1) {
            activity.onImageTabScrolled();
        } else {
            activity.onOtherFileTabScrolled();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
