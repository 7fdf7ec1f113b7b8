/*
 * Dialog button listener that records the same statistics event as ConnectCancelListener, resumes
 * the scanner preview, and dismisses the dialog, which returns the user to scanning.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

class ConnectRetryClickListener implements android.content.DialogInterface.OnClickListener {
    final BindDeviceHandler handler;

    ConnectRetryClickListener(BindDeviceHandler handler){
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatHelperConst.scan_connect_window_1.onEvent();
        handler.activity.restartScan();
        dialog.dismiss();
    }
}
