/*
 * Dialog button handler in BtFileBrowseActivity that dismisses the dialog, shows the
 * torrent-parsing progress dialog, then calls fetchTorrent with the activity's torrentUrl and
 * torrentSavePath.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.content.DialogInterface;

class ParseTorrentListener implements DialogInterface.OnClickListener {
    final BtFileBrowseActivity activity;

    ParseTorrentListener(BtFileBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.showDialog("正在解析BT种子文件", true);
        this.activity.fetchTorrent(this.activity.torrentUrl, this.activity.torrentSavePath);
    }
}
