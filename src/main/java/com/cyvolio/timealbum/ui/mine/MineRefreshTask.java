/*
 * Runnable that makes the activity reload its device information whenever it is run or posted.
 */
package com.cyvolio.timealbum.ui.mine;

class MineRefreshTask implements Runnable {
    final MineMoreFeatureActivity activity;

    MineRefreshTask(MineMoreFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshDeviceInfo();
    }
}
