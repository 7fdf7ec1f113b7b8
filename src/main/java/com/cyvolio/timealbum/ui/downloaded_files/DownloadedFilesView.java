/*
 * Contract for a screen that lists downloaded files, gets progress callbacks, and can replace,
 * append or empty its list.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import android.support.annotation.NonNull;

import com.cyvolio.timealbum.application.ProgressCallback;

import java.util.List;

public interface DownloadedFilesView<T> extends ProgressCallback {

    void showFiles(List<T> files);
    void appendFiles(@NonNull List<DownloadedFilesViewModel> files);

    void showEmptyView();
}
