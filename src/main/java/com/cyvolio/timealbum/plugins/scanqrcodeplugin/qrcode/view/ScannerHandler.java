/*
 * Runs on the main looper, so the scanner's work posted from other threads can reach the listener
 * and views here. Each message reads the fragment's listener when it is handled, so setting or
 * clearing the listener affects messages already queued.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The scanner's main-thread messages: decode outcomes go to the host, a decoded picture is shown,
 * and a failed camera open is retried.
 */
class ScannerHandler extends Handler {
    final ScannerFragment fragment;

    ScannerHandler(ScannerFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        ScannerListener listener = fragment.listener;
        switch (msg.what) {
            // The status change is reported before the result, and the decoded text comes in
            // msg.obj.
            case ScannerFragment.MSG_DECODE_SUCCESS:
                if (listener != null) {
                    listener.onScannerStatusChanged(ScannerListener.ScannerStatus.SCANNER_STATUS_DECODED);
                    listener.onScanCodeResult(ScannerListener.ScanErrorCode.SCAN_ERRORCODE_SUCC, (String) msg.obj);
                }
                break;
            case ScannerFragment.MSG_DECODE_FAILED:
                if (listener != null) {
                    listener.onScannerStatusChanged(ScannerListener.ScannerStatus.SCANNER_STATUS_FAILED);
                    listener.onScanCodeResult(ScannerListener.ScanErrorCode.SCAN_ERRORCODE_FAILED, null);
                }
                break;
            // The camera is reopened only while the fragment is resumed, so a retry arriving after
            // a pause does not open it in the background.
            case ScannerFragment.MSG_RESTART_CAMERA:
                if (fragment.isResumed()) {
                    fragment.openCamera();
                }
                break;
            case ScannerFragment.MSG_DECODE_IMAGE_RESULT:
                // The picture comes in the message's data Bundle under KEY_BITMAP and is shown
                // only when the image view exists.
                Bitmap bitmap = msg.getData().getParcelable(ScannerFragment.KEY_BITMAP);
                if (fragment.scanQrcodeImage != null) {
                    fragment.scanQrcodeImage.setImageBitmap(bitmap);
                }
                break;
            default:
                break;
        }
    }
}
