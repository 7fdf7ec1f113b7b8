/*
 * Builds the dialog on the fragment's first camera error and keeps it on the fragment. Later
 * errors reuse it and show it only when it isn't already showing, so repeated errors give one
 * dialog; the error code is not read.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.view;

import com.google.zxing.client.android.camera.HimCameraManager;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.dialog.OneButtonDialog;

/**
 * A camera that fails while scanning: the user is told once, with a single dialog.
 */
class CameraErrorListener implements HimCameraManager.ErrorListener {
    final ScannerFragment fragment;

    CameraErrorListener(ScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraError(int errorCode) {
        // A dialog needs a live activity window, so errors after the fragment has lost or is
        // finishing its activity are ignored.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (fragment.dialog == null) {
            fragment.dialog = new OneButtonDialog(fragment.getActivity());
            fragment.dialog.setTitle(fragment.getString(R.string.scan_camera_error_title));
            fragment.dialog.setContent(fragment.getString(R.string.scan_camera_error_content));
        }
        if (!fragment.dialog.isShowing()) {
            fragment.dialog.show();
        }
    }
}
