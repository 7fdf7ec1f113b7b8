/*
 * Edit bar start button, shown only on the downloading tab: when that tab has tasks it asks the
 * downloading fragment to start, passing null.
 */
package com.cyvolio.timealbum.ui.mobilexunlei;

import android.view.View;

class StartButtonListener implements View.OnClickListener{

    final MobileDeviceActivity activity;

    StartButtonListener(MobileDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasTasks()) {
            activity.downloadTaskListFragment.startTasks(null);
        }
    }
}
