/*
 * Click handler that opens the QR code scanner from the owning list fragment's activity, always in
 * mode 0, whichever view was clicked.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import android.view.View;

import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.QRCodeScannerActivity;

class ScanQrClickListener implements View.OnClickListener {

    private final RemoteDownloadListFragment fragment;

    ScanQrClickListener(RemoteDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        QRCodeScannerActivity.startScannerForMode(fragment.getActivity(), 0);
    }

}
