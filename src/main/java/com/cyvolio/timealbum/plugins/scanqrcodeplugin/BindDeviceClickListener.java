/*
 * Dialog button listener that records a statistics event, asks the shared BindDeviceHandler to
 * bind the scanned code, and then dismisses the dialog.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

/**
 * 点击绑定设备
 */
class BindDeviceClickListener implements android.content.DialogInterface.OnClickListener {
    final BindDeviceHandler handler;
    /**
     * Scanned code captured when the dialog was built; it is passed unchanged to bindDevice.
     */
    final String code;

    BindDeviceClickListener(BindDeviceHandler handler, String code){
        this.handler = handler;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatHelperConst.scan_connect_window_2.onEvent();
        handler.bindDevice(code);
        dialog.dismiss();
    }
}
