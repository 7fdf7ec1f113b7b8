/*
 * Click handler that starts the QR code scanner from the owning upload list fragment's activity in
 * mode 0; the clicked view itself is not read.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;

import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.QRCodeScannerActivity;

class ScanQrClickListener implements View.OnClickListener {
    final UploadListFragment fragment;

    ScanQrClickListener(UploadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        QRCodeScannerActivity.startScannerForMode(fragment.getActivity(), 0);
    }
}
