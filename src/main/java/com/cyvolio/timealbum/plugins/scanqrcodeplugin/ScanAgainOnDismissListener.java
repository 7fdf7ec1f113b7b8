/*
 * Dismiss listener that resumes the scanner preview on the BindDeviceHandler's activity each time
 * the dialog is dismissed, by any means.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

/**
 * 点击再次扫描
 */
class ScanAgainOnDismissListener implements android.content.DialogInterface.OnDismissListener {
    final BindDeviceHandler handler;

    ScanAgainOnDismissListener(BindDeviceHandler handler){
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        handler.activity.restartScan();
    }
}
