/*
 * Reverses select-all. It puts the activity back in MODE_EDIT, asks the transit fragment to pause
 * its current tab and reports a statistics event.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;


class MoreFeatureUnselectAllClickListener implements View.OnClickListener {

    final MoreFeatureActivity activity;

    MoreFeatureUnselectAllClickListener(MoreFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The mode goes back to MODE_EDIT rather than MODE_NORMAL, so the activity stays in edit
        // mode after unselecting.
        activity.setMode(MoreFeatureActivity.MODE_EDIT);
        activity.transitFragment.pauseCurrentTab();
        StatHelper.reportEvent(activity.getString(R.string.stat_platform_delivery_unselectall), null);
    }
}
