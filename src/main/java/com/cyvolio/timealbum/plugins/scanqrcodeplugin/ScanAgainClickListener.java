/*
 * Dialog button listener that dismisses the dialog and then resumes the scanner preview through
 * the activity held by BindDeviceHandler.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

/**
 * 点击再次扫描
 */
class ScanAgainClickListener implements android.content.DialogInterface.OnClickListener {
    final BindDeviceHandler handler;

    ScanAgainClickListener(BindDeviceHandler handler){
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.restartScan();
    }
}
