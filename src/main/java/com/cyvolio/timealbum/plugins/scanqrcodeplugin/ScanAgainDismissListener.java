/*
 * Dismiss listener that resumes the scanner preview on the BindDeviceHandler's activity whenever
 * the dialog closes, whichever way it was closed.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

/**
 * 点击再次扫描
 */
class ScanAgainDismissListener implements android.content.DialogInterface.OnDismissListener {
    final BindDeviceHandler handler;

    ScanAgainDismissListener(BindDeviceHandler handler){
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        handler.activity.restartScan();
    }
}
