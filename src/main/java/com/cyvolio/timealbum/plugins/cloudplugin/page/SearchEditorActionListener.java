/*
 * Starts a search on the keyboard's search action or an Enter key-down. It first stores the typed
 * text in currentKeyword, which SearchResultCallback later fixes as the highlighted query; empty
 * text gets a toast instead.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.ToastUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final CloudSearchActivity activity;
    SearchEditorActionListener(CloudSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // With IME_NULL the event may be null; requiring ACTION_DOWN otherwise keeps one key press
        // from searching on both down and up.
        if ((actionId == EditorInfo.IME_NULL
                && (event == null || event.getAction() == KeyEvent.ACTION_DOWN))
                || actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.currentKeyword = activity.searchInput.getText().toString();
            if (!TextUtils.isEmpty(activity.currentKeyword)) {
                activity.startSearch();
            } else {
                ToastUtil.getInstance().show(
                        activity.getString(R.string.cloud_search_empty_word));
            }
        }
        // It returns true for every action, including ones it ignores, so the event always counts
        // as handled.
        return true;
    }
}
