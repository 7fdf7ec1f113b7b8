package com.cyvolio.timealbum.ui.localdevicesearch;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Found devices fade into the list one by one.
 */
class DeviceItemAnimator extends DefaultItemAnimator {
    DeviceItemAnimator() {
        setAddDuration(300);
        setRemoveDuration(150);
    }
}
