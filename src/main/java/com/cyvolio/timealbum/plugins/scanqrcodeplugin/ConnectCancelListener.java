/*
 * Runs when the connect dialog is cancelled, for example by the back key. It records a statistics
 * event and resumes scanning through the handler's activity.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

/**
 * 点击连接弹窗取消
 */
class ConnectCancelListener implements android.content.DialogInterface.OnCancelListener {
    final BindDeviceHandler handler;

    ConnectCancelListener(BindDeviceHandler handler){
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        StatHelperConst.scan_connect_window_1.onEvent();
        handler.activity.restartScan();
    }
}
