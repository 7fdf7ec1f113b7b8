/*
 * Handles select-all: sets the activity to MODE_ALL_SELECTED, then asks the transit fragment to
 * start its current tab, then reports a statistics event.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;


class MoreFeatureSelectAllClickListener implements View.OnClickListener {

    final MoreFeatureActivity activity;

    MoreFeatureSelectAllClickListener(MoreFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setMode(MoreFeatureActivity.MODE_ALL_SELECTED);
        // transitFragment is read directly, so it must be set before this click arrives.
        activity.transitFragment.startCurrentTab();
        StatHelper.reportEvent(activity.getString(R.string.stat_platform_delivery_selectall), null);
    }
}
