/*
 * Stand-in for the scanner library's HimCameraManager (the zxing Android scanner fork the app was
 * built with, which no registry serves). A plain camera holder over android.hardware.Camera that
 * lets the scanner screen run: open and close, preview on a surface, one preview frame at a time
 * for decoding, and the scan box that the screen computes. Autofocus is not driven.
 */
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class HimCameraManager {

    /** The screen computes the scan box from the screen resolution. */
    public interface OnCalculateFramingRectListener {
        Rect calculateFramingRect(Point screenResolution);
    }

    public interface ErrorListener {
        void onCameraError(int errorCode);
    }

    public interface FrameCallback {
        /** An NV21 preview frame. */
        void onFrame(byte[] data, int width, int height);
    }

    private static HimCameraManager instance;
    private final Point screenResolution;
    private Camera camera;
    private boolean previewing;
    private OnCalculateFramingRectListener framingRectListener;
    private ErrorListener errorListener;
    private Rect framingRect;

    private HimCameraManager(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new HimCameraManager(context.getApplicationContext());
        }
    }

    public static HimCameraManager get() {
        return instance;
    }

    public synchronized void openDriver() throws IOException {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            throw new IOException("camera unavailable", e);
        }
        if (camera == null) {
            throw new IOException("no camera");
        }
        camera.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera c) {
                if (errorListener != null) {
                    errorListener.onCameraError(error);
                }
            }
        });
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
        framingRect = null;
    }

    public synchronized void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            camera.setPreviewDisplay(holder);
        }
    }

    /** Portrait preview, as the scanner screen is shown. */
    public synchronized void setScanCodeParameters() {
        if (camera != null) {
            camera.setDisplayOrientation(90);
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void cancelFocus() {
        if (camera != null) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException e) {
                // not focusing
            }
        }
    }

    /** Hands the next preview frame to callback; false when there is no preview to take it from. */
    public synchronized boolean requestPreviewFrame(final FrameCallback callback) {
        if (camera == null || !previewing) {
            return false;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera c) {
                Camera.Size size = c.getParameters().getPreviewSize();
                callback.onFrame(data, size.width, size.height);
            }
        });
        return true;
    }

    public void setErroListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnCalculateFramingRectListener(OnCalculateFramingRectListener listener) {
        this.framingRectListener = listener;
        this.framingRect = null;
    }

    /** The scan box on screen, as the screen computes it; null until it can. */
    public Rect getFramingRect() {
        if (framingRect == null && framingRectListener != null) {
            framingRect = framingRectListener.calculateFramingRect(screenResolution);
        }
        return framingRect;
    }
}
