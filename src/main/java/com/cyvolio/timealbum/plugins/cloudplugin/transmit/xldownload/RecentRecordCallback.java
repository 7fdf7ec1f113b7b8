/*
 * Callback for the result of adding a recent-download record: its one override only logs the
 * return code and result string under the manager's TAG.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.cloudplugin.net.FileTaskCallback;

class RecentRecordCallback extends FileTaskCallback {

    final XLDownloadManager manager;

    RecentRecordCallback(XLDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAddFileResult(int retCode, String resintStr) {
        XLLog.d(XLDownloadManager.TAG, "添加最近下载记录:"+ retCode + "---" + resintStr);
    }
}
