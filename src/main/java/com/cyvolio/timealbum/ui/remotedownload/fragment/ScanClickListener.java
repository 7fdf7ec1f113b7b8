/*
 * Opens QRCodeScannerActivity for the create-task page.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.content.Intent;
import android.view.View;

import com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode.QRCodeScannerActivity;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

/**
 * Opens the QR scanner in mode 1; the URL comes back in onActivityResult under REQUEST_SCAN.
 */
class ScanClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    ScanClickListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatHelperConst.download_newtask_page_2.onEvent();
        Intent intent = new Intent(fragment.getActivity(), QRCodeScannerActivity.class);
        // The scanner reads its "mode" extra; this page always passes 1.
        intent.putExtra("mode", 1);
        // Started from the fragment, not its activity, so the result comes to the fragment's own
        // onActivityResult.
        fragment.startActivityForResult(intent, CreateTaskFragment.REQUEST_SCAN);
    }
}
