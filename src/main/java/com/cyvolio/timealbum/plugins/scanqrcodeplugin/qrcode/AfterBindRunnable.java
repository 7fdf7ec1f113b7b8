/*
 * Runnable that, when run, asks the shared device manager to refresh its device list, passing
 * "AfterPCBind" as the reason tag.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;

class AfterBindRunnable implements Runnable {
    final QRCodeScannerActivity activity;

    AfterBindRunnable(QRCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        XZBDeviceManager.getInstance().refreshDeviceList("AfterPCBind");
    }
}
