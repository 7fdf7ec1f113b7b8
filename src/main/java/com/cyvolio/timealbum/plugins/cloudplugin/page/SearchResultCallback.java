package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFileSearchCategory;
import com.cyvolio.timealbum.tools.ToastUtil;

class SearchResultCallback extends DeviceCallback {

    final CloudSearchActivity activity;
    SearchResultCallback(CloudSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSearchDeviceContent(int nResult, String fromId,
            int nTransaction, XLFileSearchCategory[] categories) {
        // Handles the device's reply to a content search. It hides the progress dialog and fixes
        // searchText to the keyword that was searched, which the adapter uses for highlighting. On
        // success it flattens each category's file list into results, updates the count line,
        // refreshes the list, moves focus to it and hides the keyboard.
        activity.baseActivity.hideDialog();
        activity.searchText = activity.currentKeyword;
        int size = 0;
        if (nResult == 0) {
            XLLog.d(activity.TAG,
                    "searchResult-length:" + categories.length);
            // Old results are cleared only on success; on failure they stay on screen.
            activity.results.clear();
            for (XLFileSearchCategory cat : categories) {
                if (cat != null && cat.mfileList != null) {
                    for (XLFile xlFile : cat.mfileList) {
                        // size counts the files added. It stays 0 on failure or when every
                        // category is null or empty, and both cases show the no-result toast.
                        size++;
                        activity.results.add(xlFile);
                    }
                }
            }
            String text = activity.searchText;

            activity.searchCountView
                    .setText(String.format(
                            activity.getString(R.string.search_result_count_show),
                            text, activity.results.size()));
            activity.resultAdapter.notifyDataSetChanged();

            // Focus moves to the list before the keyboard is hidden through the input's window
            // token.
            activity.resultList.requestFocus();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        }

        if (size < 1) {
            ToastUtil.getInstance().show(
                    activity.getString(R.string.cloud_search_no_result));
        }
        return true;
    }
}
