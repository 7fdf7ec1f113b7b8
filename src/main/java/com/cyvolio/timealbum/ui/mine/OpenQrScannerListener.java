/*
 * Dialog button handler that dismisses the dialog and opens the QR code scanner from the activity
 * in mode 0; the pressed button is not checked.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.DialogInterface;

import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.QRCodeScannerActivity;

class OpenQrScannerListener implements DialogInterface.OnClickListener {
    final MineMoreFeatureActivity activity;

    OpenQrScannerListener(MineMoreFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        QRCodeScannerActivity.startScannerForMode(activity, 0);
    }
}
