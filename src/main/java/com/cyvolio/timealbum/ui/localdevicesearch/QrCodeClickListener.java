/*
 * Opens the QR-code scanner from the search screen, passing the ids found by the last finished
 * search; that list is null before any search has ended.
 */
package com.cyvolio.timealbum.ui.localdevicesearch;

import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.QRCodeScannerActivity;

class QrCodeClickListener implements View.OnClickListener {
    final LocalDeviceSearchFragment fragment;

    QrCodeClickListener(LocalDeviceSearchFragment localDeviceSearchFragment) {
        this.fragment = localDeviceSearchFragment;
    }

    @Override
    public void onClick(View v) {
        XLLog.log(LocalDeviceSearchFragment.TAG, "LinkOnClick.....");
        QRCodeScannerActivity.startScannerWithDeviceIds(
                fragment.getActivity(), 0, fragment.foundDeviceIds);
    }
}
