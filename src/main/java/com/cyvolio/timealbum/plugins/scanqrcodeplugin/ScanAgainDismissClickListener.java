/*
 * Dialog button listener with the same steps as ScanAgainClickListener: it dismisses the dialog,
 * then resumes the scanner preview on the handler's activity.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

/**
 * 点击再次扫描
 */
class ScanAgainDismissClickListener implements android.content.DialogInterface.OnClickListener {
    final BindDeviceHandler handler;

    ScanAgainDismissClickListener(BindDeviceHandler handler){
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.restartScan();
    }
}
