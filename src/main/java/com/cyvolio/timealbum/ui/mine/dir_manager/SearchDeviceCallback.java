/*
 * Receives device search replies for LocalSearchRepositoryImpl and forwards them to the search
 * callback, but only when the reply's task id matches the repository's latest search id.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFileSearchCategory;

class SearchDeviceCallback extends DeviceCallback {
    final LocalSearchRepositoryImpl repository;
    final LocalSearchFragment.SearchCallback callback;

    SearchDeviceCallback(LocalSearchRepositoryImpl localSearchRepositoryImpl, LocalSearchFragment.SearchCallback searchCallback) {
        this.repository = localSearchRepositoryImpl;
        this.callback = searchCallback;
    }

    public boolean onSearchDeviceContent(int err, String searchName, int taskID, XLFileSearchCategory[] categorys) {
        // Replies for older searches skip the callback and go straight to the superclass handler.
        if (this.repository.searchTaskId == taskID) {
            if (err != 0) {
                // Error 1001 reports a message from a string resource. Any other nonzero error, or
                // a successful reply with no categories, reports a fixed no-result message and
                // returns false without calling the superclass.
                if (err == 1001) {
                    this.callback.onSearchKeyword(TimeAlbumApplication.getInstance().getResources().getString(R.string.zqb_not_support_warning));
                    return false;
                } else {
                    this.callback.onSearchKeyword("未搜索到资源");
                    return false;
                }
            } else if (categorys == null || categorys.length == 0) {
                this.callback.onSearchKeyword("未搜索到资源");
                return false;
            } else {
                // After results are delivered, control falls through to the superclass, whose
                // return value becomes this method's result.
                this.callback.onSearchResults(categorys);
            }
        }
        return super.onSearchDeviceContent(err, searchName, taskID,
				categorys);
    }
}
