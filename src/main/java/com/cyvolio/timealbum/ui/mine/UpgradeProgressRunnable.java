package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.task.QueryUpgradeProgressRequestTask;

/**
 * One poll of the upgrade progress. It waits a poll interval first, so that polls queued on the
 * single-thread executor are spaced out; the answer arrives as a QueryUpgradeProgressEvent.
 */
class UpgradeProgressRunnable implements Runnable {

    private static final long POLL_INTERVAL_MS = 3000;

    final MineUpdateHardwareActivity activity;

    UpgradeProgressRunnable(MineUpdateHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(POLL_INTERVAL_MS);
        } catch (InterruptedException e) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        NetRequestManager.getInstance().addTask(new QueryUpgradeProgressRequestTask(activity.currentVersion));
    }
}
