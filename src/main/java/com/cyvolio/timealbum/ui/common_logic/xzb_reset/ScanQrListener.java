/*
 * Second button of the reset success dialog: it closes that dialog and starts
 * QRCodeScannerActivity in mode 0 from the host activity.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_reset;

import android.content.DialogInterface;

import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.QRCodeScannerActivity;

class ScanQrListener implements DialogInterface.OnClickListener {
    final XzbResetPresenterImpl presenter;

    ScanQrListener(XzbResetPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        QRCodeScannerActivity.startScannerForMode(presenter.view.getHostActivity(), 0);
    }
}
