/*
 * Switches the task list when the title bar segment changes. currentTab is updated before
 * switchFragment so that onAttachFragment stores the new fragment in the matching field.
 */
package com.cyvolio.timealbum.ui.mobilexunlei;

import com.cyvolio.library.segment.SegmentedControlView;

class SegmentChangeListener implements SegmentedControlView.OnSelectionChangedListener{

    final MobileDeviceActivity activity;

    SegmentChangeListener(MobileDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(String identifier, String value) {
        int tab = -1;
        // value is the segment value: "0" means downloading, and anything else means completed.
        if (value.equals("0")) {
            tab = MobileDeviceActivity.MODE_DOWNLOADING;
        } else {
            tab = MobileDeviceActivity.MODE_COMPLETED;
        }
        // Reselecting the current tab does nothing, so the shown fragment is not replaced by a
        // fresh one.
        if (activity.currentTab != tab) {
            activity.currentTab = tab;
            activity.switchFragment();
        }
    }
}
