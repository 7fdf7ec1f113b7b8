/*
 * Dialog button listener that closes the dialog, finishes the scan activity held by the handler,
 * and opens the device purchase web page from that activity.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.main.BuyDeviceWebViewActivity;

/**
 * 点击购买
 */
class BuyDeviceClickListener implements android.content.DialogInterface.OnClickListener {
    final BindDeviceHandler handler;

    BuyDeviceClickListener(BindDeviceHandler handler){
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.finish();
        BuyDeviceWebViewActivity.launch(handler.activity, "v_an_xzb_more");
    }
}
