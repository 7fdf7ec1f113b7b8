/*
 * Starts a disk search from the keyboard action in the activity's search popup.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.ToastUtil;

/**
 * 云盘搜索栏
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener{
    final FileManagerActivity activity;
    SearchEditorActionListener(FileManagerActivity activity){
        this.activity=activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the Enter key and IME_ACTION_SEARCH the search key; other actions do
        // nothing.
        if (actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = activity.searchPopup.getSearchText();
            // With an empty keyword only a toast is shown and the popup stays open.
            if (!TextUtils.isEmpty(keyword)) {
                activity.startSearch(keyword);
                activity.searchPopup.dismiss();
            } else {
                // 提示关键字为空
                ToastUtil.getInstance().show(activity.getString(
                        R.string.cloud_search_empty_word));
            }
        }
        // True is returned for every action, so the editor never falls back to its default
        // handling.
        return true;
    }
}
