package com.cyvolio.timealbum.ui.localdevicesearch;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.QRCodeScannerActivity;

/**
 * A tap on a found device opens the QR scanner for the devices of the last search.
 */
class DeviceItemClickListener implements DeviceSearchAdapter.PositionCallback {
    final LocalDeviceSearchFragment fragment;

    DeviceItemClickListener(LocalDeviceSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionSelected(int position) {
        XLLog.log(LocalDeviceSearchFragment.TAG, "onPositionSelected : " + position);
        QRCodeScannerActivity.startScannerWithDeviceIds(fragment.getActivity(), 0, fragment.foundDeviceIds);
    }
}
