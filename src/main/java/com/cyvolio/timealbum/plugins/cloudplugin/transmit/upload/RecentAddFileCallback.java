/*
 * Receives the result of adding a finished upload to the recent files and only logs the code and
 * error message under UploadManager's tag. It changes no task and no manager state.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.cloudplugin.net.FileTaskCallback;

/**
 * Logs whether a finished upload was recorded among the recent files.
 */
class RecentAddFileCallback extends FileTaskCallback {
    final UploadManager manager;

    RecentAddFileCallback(UploadManager uploadManager) {
        this.manager = uploadManager;
    }

    @Override
    public void onAddFileResult(int code, String errorMsg) {
        XLLog.d(UploadManager.TAG, "add recent file result:" + code + "," + errorMsg);
    }
}
