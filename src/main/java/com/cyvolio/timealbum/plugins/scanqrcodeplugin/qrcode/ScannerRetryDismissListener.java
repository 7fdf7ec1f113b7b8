/*
 * Dismiss handler that calls the activity's resetCamera() whenever the dialog closes, by any
 * route, then calls dismiss() on it.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import android.content.DialogInterface;

class ScannerRetryDismissListener implements DialogInterface.OnDismissListener {
    final QRCodeScannerActivity activity;

    ScannerRetryDismissListener(QRCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.resetCamera();
        dialog.dismiss();
    }
}
