/*
 * Toggles the activity in or out of edit mode on each click. It picks the branch from isEditMode
 * and reports a matching statistics event.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.stat_helper.StatHelper;


class MoreFeatureEditClickListener implements View.OnClickListener {

    final MoreFeatureActivity activity;

    MoreFeatureEditClickListener(MoreFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isEditMode()) {
            activity.exitEditMode();
            StatHelper.reportEvent(activity.getString(R.string.stat_platform_delivery_exit_edit), null);
        } else {
            // Only the entering branch also sets the mode, to MODE_EDIT; the exit branch sets no
            // mode here.
            activity.enterEditMode();
            activity.setMode(MoreFeatureActivity.MODE_EDIT);
            StatHelper.reportEvent(activity.getString(R.string.stat_platform_delivery_edit), null);
        }
    }
}
