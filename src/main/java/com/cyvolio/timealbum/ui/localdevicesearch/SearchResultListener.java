/*
 * Updates the search screen as a LAN search runs. At the start it empties the list, disables the
 * QR button and shows a cancelable progress dialog. At the end it fills the device list and the
 * found-id list, shows either the error panel or the list, re-enables the button and closes the
 * dialog. Per-device events are ignored, so the list changes only once per search.
 */
package com.cyvolio.timealbum.ui.localdevicesearch;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.searcher.SearchResult;

import java.util.ArrayList;
import java.util.List;

class SearchResultListener implements LocalSearchDeviceModule.SearchCallback {
    final LocalDeviceSearchFragment fragment;

    SearchResultListener(LocalDeviceSearchFragment localDeviceSearchFragment) {
        this.fragment = localDeviceSearchFragment;
    }

    @Override
    public void onSearchStart() {
        fragment.deviceAdapter.clearDevices();
        fragment.searchButton.setEnabled(false);
        fragment.searchText.setText("");
        fragment.showProgress("扫描中...", true);
    }

    @Override
    public void onDeviceFound(SearchResult device) {
    }

    @Override
    public void onSearchEnd(List<SearchResult> results) {
        // A null result list is treated as empty; for example, null gives size 0, so the list
        // stays as cleared at start, the id list ends empty and the no-device panel shows.
        int resultsSize = results == null ? 0 : results.size();
        XLLog.log(LocalDeviceSearchFragment.TAG,
                "onSearchDeviceEnd...results size : " + resultsSize);

        if (resultsSize > 0) {
            fragment.searchText.setText(String.format(
                    fragment.getString(R.string.scan_local_network_device_ui_msg),
                    resultsSize));

            // Cleared again before adding so the list holds exactly this search's results.
            fragment.deviceAdapter.clearDevices();
            fragment.deviceAdapter.addDevices(results);
        }

        if (fragment.foundDeviceIds == null) {
            fragment.foundDeviceIds = new ArrayList<String>();
        }

        // The id list object is reused and cleared, so ids from an earlier search never remain.
        fragment.foundDeviceIds.clear();
        for (SearchResult tempResult : results == null ? new ArrayList<SearchResult>() : results) {
            XLLog.d(LocalDeviceSearchFragment.TAG,
                    "onSearchDeviceEnd...tempResult.getID() : " + tempResult.getDeviceId());
            fragment.foundDeviceIds.add(tempResult.getDeviceId());
        }

        if (resultsSize <= 0) {
            fragment.showErrorLayout(true);
        } else {
            fragment.hideErrorLayout();
        }
        fragment.searchButton.setEnabled(true);
        fragment.onSearchFinished();
    }
}
