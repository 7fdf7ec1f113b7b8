/*
 * Keeps the outer tab bar, the activity mode and the statistics in step with the activity's view
 * pager. Only onPageSelected acts: position 0 is the left page and every other position is the
 * notify page.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.support.v4.view.ViewPager;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;


class MoreFeaturePageListener implements ViewPager.OnPageChangeListener {

    final MoreFeatureActivity activity;

    MoreFeaturePageListener(MoreFeatureActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress and scroll-state changes are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.tabLayout.selectLeftTab();
            activity.setMode(MoreFeatureActivity.MODE_NORMAL);
            StatHelper.reportEvent(activity.getString(R.string.stat_platform_delivery), null);
        } else {
            activity.tabLayout.selectRightTab();
            activity.setMode(MoreFeatureActivity.MODE_NOTIFY);
            activity.getNotifyFragment().loadMore();
            StatHelper.reportEvent(activity.getString(R.string.stat_platform_notify), null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
