/*
 * Cancel handler of the offline-device dialog: it dismisses the dialog and opens a web page
 * activity with ServerConfig.fanXiazaibaoUrl and the device's serial number and type.
 */
package com.cyvolio.timealbum.ui;

import android.content.DialogInterface;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.QRCodeWebPageActivity;
import com.cyvolio.timealbum.tools.ServerConfig;

class QrCodeClickListener
 implements DialogInterface.OnClickListener
{
	final MainActivityPresenterImpl presenter;
	/**
	 * Fixed at construction; the offline dialog is built once, so this stays the device that was
	 * current at that time.
	 */
	final XLDevice device;

	QrCodeClickListener(MainActivityPresenterImpl presenter, XLDevice device){
		this.presenter = presenter;
		this.device = device;
	}

   public void onClick(DialogInterface dialog, int which){
       dialog.dismiss();
       QRCodeWebPageActivity.launch(presenter.activity, ServerConfig.fanXiazaibaoUrl, device.getSerialNumber(), device.getDeviceType());
   }
}
