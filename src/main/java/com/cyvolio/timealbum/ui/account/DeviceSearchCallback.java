package com.cyvolio.timealbum.ui.account;

import com.cyvolio.timealbum.ui.localdevicesearch.LocalSearchDeviceModule;
import com.cyvolio.library.utils.XLLog;

import com.cyvolio.timealbum.devicemanager.searcher.SearchResult;

import java.util.List;

/**
 * Follows the local device search started after a phone login; once both the search and the
 * device list query are done, the screen moves on.
 */
class DeviceSearchCallback implements LocalSearchDeviceModule.SearchCallback {
    final PhoneLoginActivity activity;

    DeviceSearchCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchStart() {
        activity.searchStarted = true;
        activity.isLocalSearchDone = false;
    }

    @Override
    public void onDeviceFound(SearchResult device) {
    }

    @Override
    public void onSearchEnd(List<SearchResult> results) {
        XLLog.d(PhoneLoginActivity.TAG, "local search end, found : " + (results == null ? 0 : results.size()));
        activity.isLocalSearchDone = true;
        if (activity.isRequestDeviceDone) {
            activity.navigateAfterDeviceCheck();
        }
    }
}
