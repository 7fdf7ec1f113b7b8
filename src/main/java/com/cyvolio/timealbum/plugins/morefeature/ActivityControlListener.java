/*
 * A controller listener tied to a MoreFeatureActivity; its refresh and device-change callbacks
 * defer straight to the base ControlListener without doing extra work.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;

class ActivityControlListener extends MoreFeatureContronl.ControlListener {

    final MoreFeatureActivity activity;

    ActivityControlListener(MoreFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onDeviceChanged(DeviceFlagEvent event) {
        super.onDeviceChanged(event);
    }
}
