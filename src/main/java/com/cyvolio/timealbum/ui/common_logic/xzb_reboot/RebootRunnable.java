package com.cyvolio.timealbum.ui.common_logic.xzb_reboot;

class RebootRunnable implements Runnable {
    final XzbRebootPresenterImpl presenter;

    RebootRunnable(XzbRebootPresenterImpl xzbRebootPresenterImpl) {
        this.presenter = xzbRebootPresenterImpl;
    }

    @Override
    public void run() {
        presenter.pollDeviceList();
    }
}
