/*
 * Retry handler for BtFileBrowseActivity: dismisses the dialog, shows the parsing progress dialog,
 * and parses the already stored torrentPath again without fetching it.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.content.DialogInterface;

class ParseTorrentRetryListener implements DialogInterface.OnClickListener {
    final BtFileBrowseActivity activity;

    ParseTorrentRetryListener(BtFileBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.showDialog("正在解析BT种子文件", true);
        this.activity.parseTorrent(this.activity.torrentPath);
    }
}
