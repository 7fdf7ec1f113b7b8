/*
 * Confirm-button listener for the download dialog. It logs a statistics event, closes the dialog,
 * asks DownloadFileHandler to create a task for the scanned link, and then shows a progress
 * dialog.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin;

import android.content.DialogInterface;

import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

/**
 * 点击下载链接处理文件弹窗确定创建任务
 */
class CreateDownloadTaskListener implements DialogInterface.OnClickListener {
    final DownloadFileHandler downloadFileHandler;
    /**
     * Scanned link captured when the dialog was created; it is handed to createDownloadTask
     * unchanged.
     */
    final String link;

    CreateDownloadTaskListener(DownloadFileHandler downloadFileHandler, String link) {
        this.downloadFileHandler = downloadFileHandler;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        StatHelperConst.scan_connect_window_2.onEvent();
        dialogInterface.dismiss();
        downloadFileHandler.createDownloadTask(link);
        downloadFileHandler.activity.showDialog("创建任务中...", false);
    }

}
