/*
 * Cancel handler that records the scan_rename_2 stat event and then runs the activity's
 * afterBindSuccess(), so cancelling still completes the bind flow without a rename request.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import android.content.DialogInterface;

import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

class ScannerCancelListener implements DialogInterface.OnCancelListener {
    final QRCodeScannerActivity activity;

    ScannerCancelListener(QRCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        StatHelperConst.scan_rename_2.onEvent();
        activity.afterBindSuccess();
    }
}
