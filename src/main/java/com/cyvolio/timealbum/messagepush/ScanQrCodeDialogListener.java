/*
 * Dialog button listener that dismisses the dialog and then opens the QR code scanner with mode 0,
 * using the activity given at construction.
 */
package com.cyvolio.timealbum.messagepush;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.QRCodeScannerActivity;

class ScanQrCodeDialogListener implements DialogInterface.OnClickListener {

    private final ResetDeviceMessageHandler handler;
    private final Activity activity;

    ScanQrCodeDialogListener(ResetDeviceMessageHandler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The activity stored at construction, not the dialog, is the launch context for the
        // scanner.
        QRCodeScannerActivity.startScannerForMode(activity, 0);
    }
}
