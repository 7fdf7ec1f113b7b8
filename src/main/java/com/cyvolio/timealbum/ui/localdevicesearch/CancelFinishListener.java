/*
 * Finishes the search screen's host activity when the scan progress dialog is cancelled, so a
 * cancelled scan leaves the screen.
 */
package com.cyvolio.timealbum.ui.localdevicesearch;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {
    final LocalDeviceSearchFragment fragment;

    CancelFinishListener(LocalDeviceSearchFragment localDeviceSearchFragment) {
        this.fragment = localDeviceSearchFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.hostActivity.finish();
    }
}
