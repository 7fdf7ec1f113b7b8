/*
 * Click handler that opens the QR scanner in mode 0. Unlike the other handlers here, it uses
 * getActivity() rather than the activity field.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.QRCodeScannerActivity;

class ScanQrClickListener implements View.OnClickListener {

	final DiskBaseFragment fragment;

	ScanQrClickListener(DiskBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		QRCodeScannerActivity.startScannerForMode(fragment.getActivity(), 0);
	}
}
