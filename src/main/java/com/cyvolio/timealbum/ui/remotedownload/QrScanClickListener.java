/*
 * Click handler that logs the download_newtask_page_2 statistics event and opens
 * QRCodeScannerActivity with mode 1 for a result. The scan result returns to
 * CreateRemoteDownloadActivity under its requestCodePick request code.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.content.Intent;
import android.view.View;

import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.QRCodeScannerActivity;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

class QrScanClickListener implements View.OnClickListener {
    final CreateRemoteDownloadActivity activity;

    QrScanClickListener(CreateRemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatHelperConst.download_newtask_page_2.onEvent();
        Intent intent = new Intent(this.activity, QRCodeScannerActivity.class);
        intent.putExtra("mode", 1);
        this.activity.startActivityForResult(intent, CreateRemoteDownloadActivity.requestCodePick);
    }
}
