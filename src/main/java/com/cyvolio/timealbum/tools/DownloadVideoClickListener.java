/*
 * On click, closes the dialog and queues a download of the url with FileSyncManager into the
 * application's cache save path.
 */
package com.cyvolio.timealbum.tools;

import android.content.DialogInterface;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.download.newimpl.FileSyncManager;

/**
 * Downloads the video to the phone.
 */
final class DownloadVideoClickListener implements DialogInterface.OnClickListener {
    final String url;

    DownloadVideoClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The file name is the last part of the URL's path, so ".../v/clip.mp4?x=1" gives
        // "clip.mp4".
        FileSyncManager.getInstance().addTask(FileUtil.getFileName(android.net.Uri.parse(url).getPath()), url, 0,
                TimeAlbumApplication.cacheSavePath, "", 0L);
    }
}
