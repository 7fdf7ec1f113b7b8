package com.cyvolio.timealbum.ui.downloaded_files;

import android.app.Activity;

import java.util.List;

/**
 * Business side of the downloaded-files screen.
 */
public interface DownloadedFilePresenter {
    void loadDownloadList();

    /**
     * Queues the files for caching on the phone; false when nothing was queued.
     */
    boolean addToCache(List<DownloadedFilesViewModel> selectedFiles);

    /**
     * Asks the user, then deletes the files on the device.
     */
    void confirmDelete(Activity activity, List<DownloadedFilesViewModel> selectedFiles);
}
