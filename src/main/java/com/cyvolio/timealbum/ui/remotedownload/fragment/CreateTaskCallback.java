package com.cyvolio.timealbum.ui.remotedownload.fragment;

/**
 * What CreateTaskFragment needs from its host activity while a task is created.
 */
public interface CreateTaskCallback {
    void showLoading(String message);

    void hideLoading();

    void showToast(String message);
}
