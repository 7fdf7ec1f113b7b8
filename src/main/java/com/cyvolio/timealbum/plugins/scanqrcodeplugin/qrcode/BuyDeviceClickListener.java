/*
 * Dialog button handler that dismisses the dialog, finishes the scanner activity and opens the
 * device purchase web page with a fixed source tag.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import android.content.DialogInterface;

import com.cyvolio.timealbum.ui.main.BuyDeviceWebViewActivity;

class BuyDeviceClickListener implements DialogInterface.OnClickListener {
    final QRCodeScannerActivity activity;

    BuyDeviceClickListener(QRCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        // finish() only schedules teardown, so the finishing activity can still serve as the
        // Context for this launch.
        BuyDeviceWebViewActivity.launch(activity, "v_an_xzb_more");
    }
}
