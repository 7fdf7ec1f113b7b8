/*
 * Recomputes the transit fragment's abnormal state whenever the shared control listener reports a
 * refresh or a device flag change. Each override runs the base behaviour first, then calls
 * updateAbnormalState.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;

class TransitEventListener extends MoreFeatureContronl.ControlListener {

    final TransitFragment fragment;

    TransitEventListener(TransitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        fragment.updateAbnormalState();
    }

    @Override
    public void onDeviceChanged(DeviceFlagEvent evt) {
        super.onDeviceChanged(evt);
        fragment.updateAbnormalState();
    }
}
