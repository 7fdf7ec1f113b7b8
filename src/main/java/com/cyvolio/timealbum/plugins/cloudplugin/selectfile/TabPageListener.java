/*
 * Forwards each page selection to the activity's switchTab with the new page index; scroll
 * progress and scroll-state events are ignored.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.support.v4.view.ViewPager;

class TabPageListener implements ViewPager.OnPageChangeListener {
    final FileSelectActivity activity;

    TabPageListener(FileSelectActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        this.activity.switchTab(position);
    }

    public void onPageScrollStateChanged(int state) {
    }
}
