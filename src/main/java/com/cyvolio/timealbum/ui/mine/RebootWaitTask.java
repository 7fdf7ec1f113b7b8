/*
 * Posted 10 seconds after a successful reboot request, it makes the activity refresh its device
 * information.
 */
package com.cyvolio.timealbum.ui.mine;

class RebootWaitTask implements Runnable {
    final RebootBoxListener owner;

    RebootWaitTask(RebootBoxListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshDeviceInfo();
    }
}
