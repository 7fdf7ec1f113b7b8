/*
 * Left-button listener for the scanned-text dialog. It resumes the scanner preview and then
 * dismisses the dialog, so scanning continues without copying anything.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

class CopyCancelClickListener implements android.content.DialogInterface.OnClickListener {
    final TextScanResultHandler owner;
    final ScanQRCodeActivity activity;

    CopyCancelClickListener(TextScanResultHandler owner, ScanQRCodeActivity activity){
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.restartScan();
        dialog.dismiss();
    }
}
