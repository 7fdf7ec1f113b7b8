/*
 * Runs when the rename dialog is cancelled. It records a rename statistics event and finishes the
 * scan activity held by BindDeviceHandler without renaming.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

/**
 * 重命名弹窗取消
 */
class RenameCancelListener implements android.content.DialogInterface.OnCancelListener {
    final BindDeviceHandler handler;

    RenameCancelListener(BindDeviceHandler handler){
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        StatHelperConst.scan_rename_2.onEvent();
        handler.activity.finish();
    }
}
