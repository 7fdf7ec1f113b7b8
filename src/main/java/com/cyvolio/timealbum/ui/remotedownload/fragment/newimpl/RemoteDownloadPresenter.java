/*
 * Thin presenter that forwards each load, load-more, refresh and cancel call unchanged to a
 * RemoteDownloadModule it creates itself. Loading state such as totalCount and loadedCount
 * therefore lives in that module.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

/**
 * Presenter in MVP pattern.
 *
 * Delegates all operations to a {@link RemoteDownloadModule}.
 */
public class RemoteDownloadPresenter {

    private FragmentCallback owner;
    private TaskListLoader module;

    public RemoteDownloadPresenter(FragmentCallback owner) {
        this.owner = owner;
        this.module = new RemoteDownloadModule();
    }

    public void loadFirst(int loadType, LoadMoreCallback callback) {
        this.module.loadFirst(loadType, callback);
    }

    public void loadMore(int loadType, LoadMoreCallback callback) {
        this.module.loadMore(loadType, callback);
    }

    public void refresh(int loadType, LoadMoreCallback callback) {
        this.module.refresh(loadType, callback);
    }

    public void cancel() {
        this.module.cancel();
    }
}
