/*
 * Click handler for the transfer dialog's phone button. It starts a download task for one stored
 * URL through the web-side download manager and logs the task ID that comes back.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;

final class DownloadClickListener implements View.OnClickListener {
    final String taskUrl;

    DownloadClickListener(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    @Override
    public void onClick(View v) {
        XLLog.e(MyCinemaModel.TAG, "showDownloadOptionView()...传输到手机...");
        // The URL is wrapped in a one-element array, so each click creates a task for exactly this
        // one URL.
        long taskID = XLDownloadManager.getInstanceFromWeb().createTasks(false, new String[]{this.taskUrl});
        XLLog.debug(MyCinemaModel.TAG, "mHandler DOWNLOAD_FILE_TO_PHONE taskUrl : " + this.taskUrl + " , taskID : " + taskID);
    }
}
