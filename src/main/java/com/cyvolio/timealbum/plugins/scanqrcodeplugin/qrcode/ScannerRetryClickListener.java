/*
 * Retry button handler that dismisses the dialog and resumes the scanner fragment's preview so
 * another code can be scanned.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import android.content.DialogInterface;

class ScannerRetryClickListener implements DialogInterface.OnClickListener {
    final QRCodeScannerActivity activity;

    ScannerRetryClickListener(QRCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.scannerFragment.resumePreview();
    }
}
