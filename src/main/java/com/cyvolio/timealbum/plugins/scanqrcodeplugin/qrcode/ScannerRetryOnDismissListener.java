/*
 * Dismiss handler that resumes the scanner fragment's preview each time the dialog closes, whether
 * by button, back key or code.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import android.content.DialogInterface;

class ScannerRetryOnDismissListener implements DialogInterface.OnDismissListener {
    final QRCodeScannerActivity activity;

    ScannerRetryOnDismissListener(QRCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.scannerFragment.resumePreview();
    }
}
