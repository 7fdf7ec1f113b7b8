package com.cyvolio.timealbum.ui.mine.remotedownload.space;

/**
 * The screen that picks the remote download space.
 */
public interface RemoteDownloadPartitionView {

    void showMessage(String message);
}
