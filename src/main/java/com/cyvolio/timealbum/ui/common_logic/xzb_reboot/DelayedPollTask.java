/*
 * Runnable that RebootCallback posts after an accepted reboot request; when it runs, it asks the
 * manager once for a fresh device list.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reboot;

class DelayedPollTask implements Runnable {
    final RebootCallback callback;

    DelayedPollTask(RebootCallback rebootCallback) {
        this.callback = rebootCallback;
    }

    @Override
    public void run() {
        callback.presenter.pollDeviceList();
    }
}
