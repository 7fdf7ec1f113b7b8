/*
 * Dialog button listener that dismisses the dialog and then finishes the scan activity held by the
 * BindDeviceHandler, which ends the scan flow.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

/**
 * 点击关闭
 */
class CloseClickListener implements android.content.DialogInterface.OnClickListener {
    final BindDeviceHandler handler;

    CloseClickListener(BindDeviceHandler handler){
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.finish();
    }
}
