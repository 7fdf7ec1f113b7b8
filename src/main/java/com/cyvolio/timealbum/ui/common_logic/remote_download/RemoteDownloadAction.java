package com.cyvolio.timealbum.ui.common_logic.remote_download;

/**
 * Opens the remote-download administration of the current box.
 */
public interface RemoteDownloadAction {
    void onDownloadClick();
}
