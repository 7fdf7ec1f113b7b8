/*
 * Runnable whose run method calls searchDevice on the update activity, so that a device search can
 * be scheduled or deferred.
 */
package com.cyvolio.timealbum.ui.mine;

class HardwareScanRunnable implements Runnable {

    final MineUpdateHardwareActivity activity;

    HardwareScanRunnable(MineUpdateHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchDevice();
    }
}
