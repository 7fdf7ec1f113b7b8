/*
 * Contract for a screen that lists items of type T and receives progress callbacks. A loader uses
 * it to set, append, replace or remove files, end a refresh, and show toasts, empty text or
 * loading states.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import com.cyvolio.timealbum.application.ProgressCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

import java.util.List;

public interface VideoListView<T> extends ProgressCallback {
    public void appendFiles(List<T> pageList);

    public void setFiles(List<T> videos);

    public void replaceFiles(List<T> list);

    public void removeFile(XLFile file);

    void setEmptyView(String text);

    public void onRefreshComplete();

    public void showToast(String ex);

    void showLoadingText(String text);

    void showLoading();

    void hideLoading();
}
