/*
 * Used by the scan-failure dialog, it restarts scanning in the mode the scanner is in. Local-image
 * mode reopens the gallery picker, and any other mode resumes the camera preview.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.view.ScannerFragment;
import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.view.ScannerListener;

/**
 * 点击再次扫描
 */
class ScanDialogDismissListener implements android.content.DialogInterface.OnDismissListener {
    final ScanQRCodeActivity activity;

    ScanDialogDismissListener(ScanQRCodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ScannerFragment scannerFragment = activity.getScannerFragment();
        // With no scanner fragment attached, nothing restarts, but the dismiss call below still
        // runs.
        if (null != scannerFragment) {
            final ScannerListener.ScannerType scannerType = scannerFragment.getScannerType();
            if (ScannerListener.ScannerType.SCANNER_TYPE_LOCAL == scannerType) {
                activity.pickImageFromGallery();
            } else {
                scannerFragment.resumePreview();
            }
        }
        dialogInterface.dismiss();
    }
}
