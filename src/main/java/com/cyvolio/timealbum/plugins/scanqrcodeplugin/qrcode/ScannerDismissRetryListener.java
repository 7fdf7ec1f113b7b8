/*
 * Dismiss handler that resumes the scanner fragment's preview whenever the dialog closes, by
 * whichever route it is closed.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import android.content.DialogInterface;

class ScannerDismissRetryListener implements DialogInterface.OnDismissListener {
    final QRCodeScannerActivity activity;

    ScannerDismissRetryListener(QRCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.scannerFragment.resumePreview();
    }
}
