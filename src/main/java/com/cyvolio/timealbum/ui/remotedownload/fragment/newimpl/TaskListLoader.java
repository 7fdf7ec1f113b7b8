package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

/**
 * Model in MVP pattern: loads the box's remote download task list page by page.
 */
public interface TaskListLoader {
    void loadFirst(int loadType, LoadMoreCallback callback);

    void loadMore(int loadType, LoadMoreCallback callback);

    void refresh(int loadType, LoadMoreCallback callback);

    void cancel();
}
