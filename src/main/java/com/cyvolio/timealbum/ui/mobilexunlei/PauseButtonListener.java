/*
 * Edit bar pause button, shown only on the downloading tab: when that tab has tasks it asks the
 * downloading fragment to pause, passing null.
 */
package com.cyvolio.timealbum.ui.mobilexunlei;

import android.view.View;

class PauseButtonListener implements View.OnClickListener{

    final MobileDeviceActivity activity;

    PauseButtonListener(MobileDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasTasks()) {
            activity.downloadTaskListFragment.pauseTasks(null);
        }
    }
}
