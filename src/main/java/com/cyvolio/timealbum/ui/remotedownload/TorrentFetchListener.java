/*
 * Download callback for BtFileBrowseActivity's torrent fetch. Cancellation follows the activity's
 * cancelled flag; on success the returned string is stored as torrentPath and parsed, and on
 * failure the progress dialog is hidden and a retry dialog shown.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import com.cyvolio.timealbum.tools.DownloadProgress;
import com.cyvolio.timealbum.tools.HttpUtility;

class TorrentFetchListener implements HttpUtility.DownloadCallback {
    final BtFileBrowseActivity activity;

    TorrentFetchListener(BtFileBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return this.activity.cancelled;
    }

    @Override
    public void onProgress(DownloadProgress downloadProgress) {
    }

    @Override
    public void onResult(boolean succeed, String resObj) {
        if (succeed) {
            this.activity.torrentPath = resObj;
            this.activity.parseTorrent(this.activity.torrentPath);
            return;
        }
        this.activity.hideDialog();
        this.activity.showRetryDialog("bt种子文件获取失败，是否重新获取？");
    }
}
