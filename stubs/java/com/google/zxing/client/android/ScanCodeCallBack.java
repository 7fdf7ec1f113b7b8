/*
 * Stand-in for the scanner library's ScanCodeCallBack (the zxing Android scanner fork the app
 * was built with, which no registry serves): what ScanCodeActivityHandler asks of the screen that
 * hosts the camera preview. Called members only.
 */
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.google.zxing.Result;

public interface ScanCodeCallBack {

    View getViewScanCode();

    Handler getHandlerScanCode();

    void drawViewScanCode();

    void drawAppViewfinder();

    /** A code was read: its text, and the frame it was read from (may be null). */
    void handleScanCode(String result, Bitmap barcode);

    void handleAppDecode(Result result, Bitmap barcode);

    void setIsFocusing(boolean isFocusing);
}
