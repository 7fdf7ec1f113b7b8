/*
 * Stand-in for the scanner library's ScanCodeActivityHandler (the zxing Android scanner fork the
 * app was built with, which no registry serves). A plain version that lets the scanner screen
 * run: it asks the camera manager for preview frames one at a time, decodes each on a worker
 * thread with com.google.zxing:core, and hands the first code found to the callback on the main
 * thread, with the frame it was found in (its luminance, as a grey bitmap). Without a camera it
 * just waits.
 */
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.camera.HimCameraManager;
import com.google.zxing.qrcode.QrDecodeHelper;

import java.util.Collection;

public class ScanCodeActivityHandler extends Handler {
    private static final int MSG_REQUEST_FRAME = 1;
    private static final int MSG_DECODED = 2;
    private static final long FRAME_INTERVAL_MS = 300;

    private final ScanCodeCallBack callBack;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private volatile boolean running = true;

    public ScanCodeActivityHandler(ScanCodeCallBack callBack, Collection<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.callBack = callBack;
        decodeThread = new HandlerThread("ScanCodeDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        callBack.drawViewScanCode();
        sendEmptyMessage(MSG_REQUEST_FRAME);
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == MSG_REQUEST_FRAME) {
            requestFrame();
        } else if (msg.what == MSG_DECODED) {
            Object[] decoded = (Object[]) msg.obj;
            callBack.handleScanCode((String) decoded[0], (Bitmap) decoded[1]);
        }
    }

    private void requestFrame() {
        HimCameraManager manager = HimCameraManager.get();
        if (manager == null || !manager.requestPreviewFrame(new HimCameraManager.FrameCallback() {
            @Override
            public void onFrame(final byte[] data, final int width, final int height) {
                decodeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String text = QrDecodeHelper.getQrDecodeHelper().decodeYuv(data, width, height);
                        if (!running) {
                            return;
                        }
                        if (text != null) {
                            obtainMessage(MSG_DECODED, new Object[] {text, frameBitmap(data, width, height)}).sendToTarget();
                        } else {
                            sendEmptyMessageDelayed(MSG_REQUEST_FRAME, FRAME_INTERVAL_MS);
                        }
                    }
                });
            }
        })) {
            sendEmptyMessageDelayed(MSG_REQUEST_FRAME, FRAME_INTERVAL_MS * 3);
        }
    }

    /** The frame's luminance plane (the first width x height bytes of the preview) as a grey bitmap. */
    private static Bitmap frameBitmap(byte[] data, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int y = data[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Stops decoding; no callback comes after this returns. */
    public void quitSynchronously() {
        running = false;
        removeCallbacksAndMessages(null);
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

}
