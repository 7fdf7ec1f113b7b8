/*
 * Dialog button handler that dismisses the dialog and resumes the scanner fragment's camera
 * preview, so scanning can continue.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import android.content.DialogInterface;

class ScannerConfirmClickListener implements DialogInterface.OnClickListener {
    final QRCodeScannerActivity activity;

    ScannerConfirmClickListener(QRCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.scannerFragment.resumePreview();
    }
}
