package com.cyvolio.timealbum.ui.mine;

/**
 * Does the same as HardwareScanRunnable: each run calls searchDevice on the activity.
 */
class HardwareRefreshRunnable implements Runnable {

    final MineUpdateHardwareActivity activity;

    HardwareRefreshRunnable(MineUpdateHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchDevice();
    }
}
