/*
 * Keeps the tab selection in step with the pager. Each page selection calls the activity's
 * selectTab with the new index, while scroll progress and scroll state are ignored.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.support.v4.view.ViewPager;

class TransmitPageChangeListener implements ViewPager.OnPageChangeListener {
    final TransmitListActivity activity;

    TransmitPageChangeListener(TransmitListActivity transmitListActivity) {
        activity = transmitListActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
