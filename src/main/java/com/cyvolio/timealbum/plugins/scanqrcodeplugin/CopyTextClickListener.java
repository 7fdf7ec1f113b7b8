/*
 * Right-button listener for the scanned-text dialog. It puts the scanned text on the system
 * clipboard, resumes scanning, shows a confirmation message, and dismisses the dialog.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

class CopyTextClickListener implements android.content.DialogInterface.OnClickListener {
    final TextScanResultHandler owner;
    final ScanQRCodeActivity activity;
    final String text;

    CopyTextClickListener(TextScanResultHandler owner, ScanQRCodeActivity activity, String text){
        this.owner = owner;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Gets the clipboard service from the activity; setText on this ClipboardManager replaces
        // whatever the clipboard held with the plain scanned text.
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        activity.restartScan();
        activity.showMessage("信息已复制到粘贴板");

        dialog.dismiss();
    }
}
