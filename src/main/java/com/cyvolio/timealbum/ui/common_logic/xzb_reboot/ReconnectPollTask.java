/*
 * Each time it runs, this Runnable calls pollDeviceList on the reboot presenter it holds; when and
 * how often it runs is up to whoever posts it.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reboot;

class ReconnectPollTask implements Runnable {
    final XzbRebootPresenterImpl presenter;

    ReconnectPollTask(XzbRebootPresenterImpl xzbRebootPresenterImpl) {
        this.presenter = xzbRebootPresenterImpl;
    }

    @Override
    public void run() {
        presenter.pollDeviceList();
    }
}
