/*
 * Handles a failed page load by logging it, returning the presenter to idle, and showing a toast
 * through the view if one is still attached.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_content;

import com.cyvolio.library.utils.XLLog;

import rx.functions.Action1;

/**
 * A failed page request ends the pull and tells the user.
 */
class BackupFilesErrorAction implements Action1<Throwable> {
    final BackupDevContentPresenterImpl presenter;

    BackupFilesErrorAction(BackupDevContentPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        XLLog.d(BackupDevContentPresenterImpl.TAG, "load error " + throwable);
        // Back to idle so the next refresh or loadMore can start; loadedCount and hasMore stay as
        // they were, so a retry resumes at the same offset.
        presenter.pullState = BackupDevContentPresenterImpl.PULL_IDLE;
        if (presenter.view != null) {
            presenter.view.showToast("网络请求失败");
            presenter.view.setRefreshing(false);
        }
    }
}
